/*
 * Provides two okio sources. StreamSource copies from an InputStream straight into the sink's tail
 * segment, which touches okio internals that the file-level suppressions open up.
 * TimeoutGuardedSource wraps any source so that each read and close runs inside the watchdog
 * timeout, and a reached deadline becomes a timeout exception.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.core

import java.io.IOException
import java.io.InputStream
import app.core.SocketTimeoutGuard as WatchdogTimeout
import okio.Buffer as Buffer2
import okio.SegmentPool as SegmentCache
import okio.Source
import okio.Timeout
import okio.isAndroidGetsocknameError

class StreamSource(private val input: InputStream, private val timeout: Timeout) : Source {

    override fun read(sink: Buffer2, byteCount: Long): Long {
        if (byteCount == 0L) return 0
        require(byteCount >= 0) { "byteCount < 0: $byteCount" }
        try {
            timeout.throwIfReached()
            val tail = sink.writableSegment(1)
            // Copies at most the free room in the 8192-byte tail segment: with tail.limit 8000 and
            // byteCount 1000, only 192 bytes are requested.
            val maxToCopy = minOf(byteCount, (8192 - tail.limit).toLong()).toInt()
            val bytesRead = input.read(tail.data, tail.limit, maxToCopy)
            if (bytesRead == -1) {
                // 没有写入数据的段从缓冲区取下并回收
                if (tail.pos == tail.limit) {
                    // At end of stream, a segment that got no bytes, such as one writableSegment
                    // just added, is unlinked and returned to the pool so the buffer holds no
                    // empty segment.
                    sink.head = tail.pop()
                    SegmentCache.recycle(tail)
                }
                return -1
            }
            tail.limit += bytesRead
            // Bytes land directly in the segment array, so both the segment limit and the buffer
            // size must be advanced by hand.
            sink.size += bytesRead.toLong()
            return bytesRead.toLong()
        } catch (e: AssertionError) {
            if (e.isAndroidGetsocknameError) throw IOException(e)
            throw e
        }
    }

    override fun close() = input.close()

    override fun timeout() = timeout

    override fun toString() = "source($input)"
}

/** 在 [timeout] 的计时内读取和关闭 [source]，超时则抛出超时异常。 */
class TimeoutGuardedSource(private val timeout: WatchdogTimeout, private val source: Source) : Source {

    override fun read(sink: Buffer2, byteCount: Long): Long {
        timeout.enter()
        val read = try {
            try {
                source.read(sink, byteCount)
            } catch (e: IOException) {
                throw if (timeout.exit()) timeout.toTimeoutException(e) else e
            }
        } catch (e: Throwable) {
            timeout.exit()
            throw e
        }
        // Even a read that succeeded throws when exit reports that the deadline passed during it.
        if (timeout.exit()) throw timeout.toTimeoutException(null)
        return read
    }

    override fun close() {
        timeout.enter()
        try {
            try {
                source.close()
            } catch (e: IOException) {
                throw if (timeout.exit()) timeout.toTimeoutException(e) else e
            }
        } catch (e: Throwable) {
            timeout.exit()
            throw e
        }
        if (timeout.exit()) throw timeout.toTimeoutException(null)
    }

    override fun timeout() = timeout

    override fun toString() = "AsyncTimeout.source($source)"
}
