package app.core

import java.io.IOException
import java.io.InputStream

/** Reads an image's header: its EXIF orientation, or -1 when it has none. */
interface HeaderParser {
    @Throws(IOException::class)
    fun getOrientation(input: InputStream, byteArrayPool: BufferPool): Int
}
