package app.core

/** The bytes of an unsigned byte array, as its serializer reads and writes them. */
class ByteArrayHolder(@JvmField val storage: ByteArray) {
    override fun equals(other: Any?): Boolean = other is ByteArrayHolder && storage.contentEquals(other.storage)

    override fun hashCode(): Int = storage.contentHashCode()
}
