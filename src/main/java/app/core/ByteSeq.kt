package app.core

/** A read-only sequence of bytes. */
interface ByteSeq {
    fun size(): Int

    fun byteAt(index: Int): Byte
}
