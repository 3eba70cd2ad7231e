package app.core

import okio.Buffer

typealias ByteSequence = okio.ByteString

/**
 * A byte buffer that JSON names are written into as UTF-8 and read back as byte strings.
 */
class JsonBuffer {
    private val buffer = Buffer()

    val size: Long
        get() = buffer.size

    fun writeByte(b: Int): JsonBuffer {
        buffer.writeByte(b)
        return this
    }

    fun writeUtf8(string: String): JsonBuffer {
        buffer.writeUtf8(string)
        return this
    }

    // Writes the chars of string from beginIndex (inclusive) to endIndex (exclusive).
    fun writeUtf8Range(beginIndex: Int, endIndex: Int, string: String): JsonBuffer {
        buffer.writeUtf8(string, beginIndex, endIndex)
        return this
    }

    fun readByte(): Byte = buffer.readByte()

    fun readBytes(byteCount: Long): ByteSequence = buffer.readByteString(byteCount)
}

/**
 * Options matched against the UTF-8 bytes of JSON names.
 */
object ByteOptions {
    @JvmStatic
    fun of(names: Array<ByteSequence?>): okio.Options = okio.Options.of(*names.requireNoNulls())
}

/**
 * The escape written for each ASCII char inside a JSON string; null means the char is written as is.
 */
object JsonEscapes {
    @JvmField
    val REPLACEMENT_CHARS: Array<String?> = arrayOfNulls<String>(128).also { chars ->
        // Control chars use \u00XX unless they have a short escape.
        for (i in 0..0x1f) {
            chars[i] = String.format("\\u%04x", i)
        }
        chars['"'.code] = "\\\""
        chars['\\'.code] = "\\\\"
        chars['\t'.code] = "\\t"
        chars['\b'.code] = "\\b"
        chars['\n'.code] = "\\n"
        chars['\r'.code] = "\\r"
        chars[0x0c] = "\\f"
    }
}
