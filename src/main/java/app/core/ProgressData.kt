package app.core

import androidx.work.Data

/** WorkManager's input and progress data, under the name the work code uses. */
typealias ProgressData = Data

/**
 * [data] in WorkManager's stored form; like WorkManager when it stores input data, this throws
 * when the data is over its size limit.
 */
fun Data.Companion.serialize(data: Data): ByteArray = data.toByteArray()
