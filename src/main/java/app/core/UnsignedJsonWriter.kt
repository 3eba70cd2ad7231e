/*
 * Writes signed bytes, shorts, ints and longs as their unsigned decimal values. Each method uses
 * writeRaw when unsignedMode is set and writeValue otherwise.
 */
package app.core

class UnsignedJsonWriter(
    writer: com.facebook.appevents.q,
    private val unsignedMode: Boolean
) : JsonWriterBase(writer) {

    override fun writeUnsignedByte(value: Byte) {
        if (unsignedMode) {
            // Masking with 0xFF turns -1 into 255 and leaves values from 0 to 127 unchanged.
            val unsigned = value.toInt() and 0xFF
            writeRaw(unsigned.toString())
        } else {
            val unsigned = value.toInt() and 0xFF
            writeValue(unsigned.toString())
        }
    }

    override fun writeUnsignedInt(value: Int) {
        if (unsignedMode) {
            // toUInt keeps the same bits, so -1 is written as 4294967295.
            writeRaw(value.toUInt().toString())
        } else {
            writeValue(value.toUInt().toString())
        }
    }

    override fun writeUnsignedLong(value: Long) {
        if (unsignedMode) {
            writeRaw(value.toULong().toString())
        } else {
            writeValue(value.toULong().toString())
        }
    }

    override fun writeUnsignedShort(value: Short) {
        if (unsignedMode) {
            // Masking with 0xFFFF turns -1 into 65535.
            val unsigned = value.toInt() and 0xFFFF
            writeRaw(unsigned.toString())
        } else {
            val unsigned = value.toInt() and 0xFFFF
            writeValue(unsigned.toString())
        }
    }
}
