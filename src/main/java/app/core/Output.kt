package app.core

import java.io.ByteArrayOutputStream

/**
 * The byte output of protocol-buffer encoding: tags and values go to [bytes] as varints. [writer]
 * is the field writer over this output that nested messages are written through.
 */
open class Output(val bytes: ByteArrayOutputStream = ByteArrayOutputStream()) {
    var writer: Any? = null

    /** Writes the tag of field [fieldNumber] with [wireType] (3 starts a group, 4 ends it). */
    fun writeTag(fieldNumber: Int, wireType: Int) {
        writeVarint(((fieldNumber shl 3) or wireType).toLong())
    }

    fun writeVarint(value: Long) {
        var v = value
        while (v and 0x7FL.inv() != 0L) {
            bytes.write(((v and 0x7F) or 0x80).toInt())
            v = v ushr 7
        }
        bytes.write(v.toInt())
    }

    fun toByteArray(): ByteArray = bytes.toByteArray()
}
