package app.core

import com.bumptech.glide.util.ByteBufferUtil
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer

/** Byte buffers to and from files. */
object BufferFiles {
    /** Writes the remaining bytes of [buffer] to [file]. */
    @JvmStatic
    @Throws(IOException::class)
    fun write(buffer: ByteBuffer, file: File) {
        ByteBufferUtil.toFile(buffer, file)
    }
}
