/*
 * Writes a byte array as lowercase hex, two characters per byte, high nibble first.
 */
package app.core

/** Hex digits for writing bytes as text. */
object HexUtil {
    @JvmField
    val hexChars: CharArray = "0123456789abcdef".toCharArray()

    @JvmStatic
    fun toHex(bytes: ByteArray): String {
        val out = CharArray(bytes.size * 2)
        for (i in bytes.indices) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, so it writes "ff".
            val v = bytes[i].toInt() and 0xFF
            out[i * 2] = hexChars[v ushr 4]
            out[i * 2 + 1] = hexChars[v and 0x0F]
        }
        return String(out)
    }
}
