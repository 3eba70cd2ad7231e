package app.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

object JsonFieldWriter {
    /** Writes value with adapter, then the name of the next field. */
    @JvmStatic
    fun writeIntAndName(value: Int, adapter: JsonAdapter<Int>, writer: JsonWriter, name: String) {
        adapter.toJson(writer, value)
        writer.name(name)
    }
}
