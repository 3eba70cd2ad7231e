package app.core

/** Cuts text to the byte limit an analytics property may hold. */
object TDNTLMv1ResponseGenerator {
    const val MAX_BYTES = 16384

    /** The UTF-8 bytes of [text], cut to [MAX_BYTES] without splitting a character. */
    @JvmStatic
    fun toTruncatedBytes(text: String): ByteArray {
        val bytes = text.toByteArray(Charsets.UTF_8)
        if (bytes.size <= MAX_BYTES) {
            return bytes
        }
        var end = MAX_BYTES
        // Steps back over continuation bytes (10xxxxxx) so the cut falls on a character start.
        while (end > 0 && (bytes[end].toInt() and 0xC0) == 0x80) {
            end--
        }
        return bytes.copyOf(end)
    }
}
