package app.core

import androidx.work.Data

/** Builds the input Data of a work request from its values and checks it fits the size limit. */
object WorkData {
    operator fun invoke(values: Map<String, Any?>): Data = Data.Builder().putAll(values).build()

    /** Serializes [data] once; throws IllegalStateException when it exceeds Data.MAX_DATA_BYTES. */
    @JvmStatic
    fun validate(data: Data) {
        Data.toByteArrayInternalV1(data)
    }
}
