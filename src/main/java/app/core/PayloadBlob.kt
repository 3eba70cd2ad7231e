package app.core

/** The encoded bytes of one event and the encoding they are in. */
class PayloadBlob(@JvmField val encoding: PayloadEncoding, @JvmField val bytes: ByteArray) {
    override fun equals(other: Any?): Boolean =
        other is PayloadBlob && other.encoding == encoding && bytes.contentEquals(other.bytes)

    override fun hashCode(): Int = (encoding.hashCode() xor 1000003) * 1000003 xor bytes.contentHashCode()

    override fun toString(): String = "EncodedPayload{encoding=$encoding, bytes=[...]}"
}
