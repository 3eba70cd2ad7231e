/*
 * Pairs a work spec id with its WorkManager progress Data.
 */
package app.core

import androidx.work.Data as ProgressData

class WorkSpecProgress(
    val workSpecId: String,
    val progress: ProgressData
)
