package app.core

import com.facebook.appevents.q

/**
 * Prints JSON tokens into [writer]: writeValue prints text as it is, writeRaw prints it as a
 * quoted JSON string. Numbers are printed signed here; a subclass may print them unsigned.
 */
open class JsonWriterBase(@JvmField val writer: q) {

    fun writeValue(value: String) {
        writer.p(value)
    }

    fun writeRaw(value: String) {
        val builder = StringBuilder(value.length + 2)
        builder.append('"')
        for (c in value) {
            when (c) {
                '"' -> builder.append("\\\"")
                '\\' -> builder.append("\\\\")
                '\n' -> builder.append("\\n")
                '\r' -> builder.append("\\r")
                '\t' -> builder.append("\\t")
                '\b' -> builder.append("\\b")
                '\u000C' -> builder.append("\\f")
                else -> if (c < ' ') builder.append("\\u").append(String.format("%04x", c.code)) else builder.append(c)
            }
        }
        builder.append('"')
        writer.p(builder.toString())
    }

    open fun writeUnsignedByte(value: Byte) = writeValue(value.toString())

    open fun writeUnsignedShort(value: Short) = writeValue(value.toString())

    open fun writeUnsignedInt(value: Int) = writeValue(value.toString())

    open fun writeUnsignedLong(value: Long) = writeValue(value.toString())

    /** True until the first element of the structure being written is begun. */
    @JvmField
    var writingFirst: Boolean = true

    /** Begins the next element: compact output prints nothing between elements. */
    fun nextItem() {
        writingFirst = false
    }

    /** The space after a separator: compact output prints none. */
    fun space() {}

    fun printChar(c: Char) = writeValue(c.toString())

    fun print(value: String) = writeValue(value)

    fun printQuoted(value: String) = writeRaw(value)

    fun printByte(value: Byte) = writeUnsignedByte(value)

    fun printShort(value: Short) = writeUnsignedShort(value)

    fun printInt(value: Int) = writeUnsignedInt(value)

    fun printLong(value: Long) = writeUnsignedLong(value)
}
