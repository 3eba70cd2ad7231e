package app.core

import java.io.IOException

/** Reads the bytes of an image header one field at a time. */
interface ByteSource {
    @Throws(IOException::class)
    fun readUInt8(): Int

    @Throws(IOException::class)
    fun readUInt16(): Int

    /** Skips up to [total] bytes and returns how many were skipped. */
    @Throws(IOException::class)
    fun skip(total: Long): Long
}
