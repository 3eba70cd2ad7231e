/*
 * Presents three byte targets as a java.io.OutputStream, chosen by kind: 0 is an okio Buffer, 1 a
 * RealBufferedSink and 2 a FileOutputStream. The payload must have the type its kind expects,
 * since every method casts it directly. Only kind 1 is closed by close, and kind 0 ignores flush.
 * Writes to a closed kind 1 sink throw IOException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PROPERTY_TYPE")

package app.core

import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import okio.Buffer as SegmentBuffer
import okio.RealBufferedSink as BufferedDataSink
import okio.Sink as DataSink

class OutputStreamAdapter private constructor(val kind: Int, val payload: Any) : OutputStream() {
    /**
     * The caller's number becomes the kind, so it must be 0 for a Buffer or 1 for a
     * RealBufferedSink.
     */
    constructor(sink: DataSink, i: Int) : this(i, sink)

    constructor(fileOutputStream: FileOutputStream) : this(2, fileOutputStream)

    override fun close() {
        when (kind) {
            0 -> return
            1 -> {
                val sink = payload as BufferedDataSink
                sink.close()
                return
            }

            else -> return
        }
    }

    override fun flush() {
        when (kind) {
            0 -> return
            1 -> {
                val sink = payload as BufferedDataSink

                // A sink that is already closed is skipped silently instead of failing on flush.
                if (!sink.closed) {
                    sink.flush()
                }
                return
            }

            else -> (payload as FileOutputStream).flush()
        }
    }

    override fun write(i: Int) {
        when (kind) {
            0 -> (payload as SegmentBuffer).writeByte(i)
            1 -> {
                val sink = payload as BufferedDataSink

                if (sink.closed) throw IOException("closed")
                // Only the low 8 bits are kept, so 0x1FF is written as the byte 0xFF.
                sink.buffer.writeByte(i.toByte().toInt())
                // Complete segments go downstream now; a partial segment stays buffered until
                // flush or close.
                sink.emitCompleteSegments()
            }

            else -> (payload as FileOutputStream).write(i)
        }
    }

    override fun write(b: ByteArray) {
        when (kind) {
            // Kind 2 passes the whole array to the file stream; other kinds use OutputStream's
            // default, which forwards to write(b, 0, b.size).
            2 -> (payload as FileOutputStream).write(b)
            else -> super.write(b)
        }
    }

    override fun write(bs: ByteArray, offset: Int, len: Int) {
        when (kind) {
            0 -> (payload as SegmentBuffer).write(bs, offset, len)
            1 -> {
                val sink = payload as BufferedDataSink

                if (sink.closed) throw IOException("closed")
                sink.buffer.write(bs, offset, len)
                sink.emitCompleteSegments()
            }

            else -> (payload as FileOutputStream).write(bs, offset, len)
        }
    }

    private fun abort() {
    }

    private fun markWritten() {
    }

    override fun toString(): String {
        return when (kind) {
            // Both okio kinds describe themselves as their payload followed by ".outputStream()".
            0 -> "$payload.outputStream()"
            1 -> "$payload.outputStream()"
            else -> super.toString()
        }
    }

    private fun release() {
    }
}
