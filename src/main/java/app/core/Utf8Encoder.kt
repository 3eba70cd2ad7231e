package app.core

/** The UTF-8 bytes of a text, in [data]. */
class Utf8Encoder(@JvmField val data: ByteArray) {
    companion object {
        @JvmStatic
        fun encode(text: String): Utf8Encoder = Utf8Encoder(text.toByteArray(Charsets.UTF_8))
    }
}
