/*
 * Adapts an okio source to java.io.InputStream in two modes. Mode 0 reads straight from a Buffer.
 * Any other mode reads through a RealBufferedSource and refills its buffer from the underlying
 * source in 8192-byte reads when the buffer is empty. The suppressions give access to that class's
 * internal closed, buffer and source members. Each method casts the source for its mode, so a
 * source of the wrong type fails with ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PROPERTY_TYPE")

package app.core

import java.io.IOException
import java.io.InputStream
import okio.Buffer as Buffer2
import okio.RealBufferedSource as BufferedByteSource
import okio.Source as ByteSource
import okio.checkOffsetAndCount

class BufferInputStream(private val source: ByteSource, private val mode: Int) : InputStream() {
    override fun read(): Int = when (mode) {
        // The 0xFF mask turns byte -1 into 255, so -1 is returned only at end of stream.
        0 -> { val buffer = source as Buffer2; if (buffer.size > 0L) buffer.readByte().toInt() and 0xFF else -1 }
        else -> { val s = source as BufferedByteSource; val buffer = s.buffer; if (s.closed) throw IOException("closed"); if (buffer.size == 0L && s.source.read(buffer, 8192L) == -1L) -1 else buffer.readByte().toInt() and 0xFF }
    }
    override fun read(data: ByteArray, byteOffset: Int, byteCount: Int): Int = when (mode) {
        0 -> (source as Buffer2).read(data, byteOffset, byteCount)
        else -> { val s = source as BufferedByteSource; val buffer = s.buffer; if (s.closed) throw IOException("closed"); checkOffsetAndCount(data.size.toLong(), byteOffset.toLong(), byteCount.toLong()); if (buffer.size == 0L && s.source.read(buffer, 8192L) == -1L) -1 else buffer.read(data, byteOffset, byteCount) }
    }
    override fun available(): Int = when (mode) {
        // Size is a Long and is clamped, so a buffer holding more than Int.MAX_VALUE bytes reports
        // Int.MAX_VALUE instead of a wrapped negative count.
        0 -> minOf((source as Buffer2).size, Int.MAX_VALUE.toLong()).toInt()
        else -> { val s = source as BufferedByteSource; if (s.closed) throw IOException("closed"); minOf(s.buffer.size, Int.MAX_VALUE.toLong()).toInt() }
    }
    /**
     * Mode 0 leaves the Buffer open; only the buffered-source mode closes what it wraps.
     */
    override fun close() { when (mode) { 0 -> {} else -> (source as BufferedByteSource).close() } }
    override fun toString(): String = when (mode) { 0 -> "$source.inputStream()"; else -> "$source.inputStream()" }
}
