/*
 * Writes values as JSON through one Gson stream writer set up once from the constructor options.
 * Each write appends a value to out, and finish flushes what is buffered.
 */
package app.core

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.io.Writer

/** Writes one value as JSON to [out] under the given options, through Gson. */
class JsonValueWriter(
    @JvmField val out: Writer,
    serializeNulls: Boolean,
    htmlSafe: Boolean,
    indent: String?,
    lenient: Boolean
) {
    /**
     * The stream writer keeps the null, HTML-escaping and lenience options; a null or empty indent
     * leaves the output compact.
     */
    private val writer = JsonWriter(out).apply {
        this.serializeNulls = serializeNulls
        this.isHtmlSafe = htmlSafe
        this.isLenient = lenient
        if (!indent.isNullOrEmpty()) {
            setIndent(indent)
        }
    }

    private val gson: Gson = GsonBuilder().apply {
        if (serializeNulls) serializeNulls()
        if (!htmlSafe) disableHtmlEscaping()
    }.create()

    @Throws(IOException::class)
    fun write(value: Any?) {
        // A null has no class to hand to Gson, so it is written as a JSON null directly.
        if (value == null) {
            writer.nullValue()
        } else {
            gson.toJson(value, value.javaClass, writer)
        }
    }

    @Throws(IOException::class)
    fun finish() {
        writer.flush()
    }
}
