package app.core

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer

/** Reads and writes byte buffers. */
object ByteBufferIo {
    /** The position whole-buffer reads start at. */
    @JvmField
    val offset: Int = 0

    /** Writes the whole of [buffer] (from its start) to [file], replacing what the file held. */
    @JvmStatic
    @Throws(IOException::class)
    fun writeToFile(buffer: ByteBuffer, file: File?) {
        requireNotNull(file) { "file" }
        buffer.position(0)
        RandomAccessFile(file, "rw").use { raf ->
            val channel = raf.channel
            raf.setLength(0L)
            channel.write(buffer)
            channel.force(false)
        }
    }
}
