/*
 * Compresses written bytes with a Deflater and writes the output straight into the segments of a
 * RealBufferedSink's buffer. write feeds each head segment of the source to the deflater in place,
 * then consumes and recycles it. deflate drains output until the deflater asks for input. flush
 * uses a sync flush; close finishes the stream, ends the deflater and closes the sink, then
 * rethrows the first error.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER", "EXPOSED_PARAMETER_TYPE")

package app.core

import java.util.zip.Deflater
import okio.Buffer as Buffer2
import okio.RealBufferedSink as BufferedByteSink
import okio.SegmentPool
import okio.Sink as ByteSink
import okio.Timeout as IoTimeout
import okio.checkOffsetAndCount

class DeflaterSink(private val sink: BufferedByteSink, val deflater: Deflater) : ByteSink {
    private var closed = false
    override fun write(source: Buffer2, byteCount: Long) {
        // This throws when byteCount exceeds source.size, so head is non-null while bytes remain.
        checkOffsetAndCount(source.size, 0L, byteCount)
        var remaining = byteCount
        while (remaining > 0) {
            val head = source.head!!
            // A chunk never crosses a segment: 10,000 bytes over a full 8192-byte head go in as
            // 8192 and then 1808.
            val chunk = minOf(remaining, (head.limit - head.pos).toLong()).toInt()
            deflater.setInput(head.data, head.pos, chunk)
            deflate(false)
            source.size -= chunk.toLong(); head.pos += chunk
            if (head.pos == head.limit) { source.head = head.pop(); SegmentPool.recycle(head) }
            remaining -= chunk.toLong()
        }
    }
    fun deflate(syncFlush: Boolean) {
        val buffer = sink.buffer
        while (true) {
            val segment = buffer.writableSegment(1)
            // Flush mode 2 is Deflater.SYNC_FLUSH; output fills the free tail of the 8192-byte
            // segment.
            val deflated = if (syncFlush) deflater.deflate(segment.data, segment.limit, 8192 - segment.limit, 2) else deflater.deflate(segment.data, segment.limit, 8192 - segment.limit)
            if (deflated > 0) { segment.limit += deflated; buffer.size += deflated.toLong(); sink.emitCompleteSegments() }
            else if (deflater.needsInput()) { if (segment.pos == segment.limit) { buffer.head = segment.pop(); SegmentPool.recycle(segment) }; return }
        }
    }
    override fun close() {
        if (closed) return; var error: Throwable? = null
        try { deflater.finish(); deflate(false) } catch (t: Throwable) { error = t }
        try { deflater.end() } catch (t: Throwable) { if (error == null) error = t }
        try { sink.close() } catch (t: Throwable) { if (error == null) error = t }
        // closed is set even after a failure, so a second close does nothing.
        closed = true; if (error != null) throw error
    }
    override fun flush() { deflate(true); sink.flush() }
    override fun timeout(): IoTimeout = sink.sink.timeout()
    override fun toString() = "DeflaterSink($sink)"
}
