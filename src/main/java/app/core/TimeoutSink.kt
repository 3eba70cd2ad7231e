/*
 * Wraps an okio sink so that write, flush and close each run inside the guard's timeout window,
 * turning failures or overruns into the guard's timeout exception. Writes are split into chunks of
 * at most 64 KiB, so the timeout is entered again for each chunk.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.core

import java.io.IOException
import okio.Buffer as Buffer2
import okio.Sink as StreamSink
import okio.checkOffsetAndCount

class TimeoutSink(private val timeout: SocketTimeoutGuard, private val delegate: StreamSink) : StreamSink {
    @Throws(IOException::class)
    override fun write(source: Buffer2, byteCount: Long) {
        // Throws if byteCount is negative or larger than the buffer holds.
        checkOffsetAndCount(source.size, 0L, byteCount)
        var remaining = byteCount
        while (remaining > 0L) {
            // Gather segments until 64 KiB or the rest of the count is reached.
            var toWrite = 0L
            var s = source.head!!
            // For example, 100000 bytes in 8192-byte segments gives a first chunk of 65536 after
            // eight segments, then a second chunk of 34464, capped by remaining.
            while (toWrite < 65536L) {
                val segmentSize = (s.limit - s.pos).toLong()
                toWrite += segmentSize
                if (toWrite >= remaining) {
                    toWrite = remaining
                    break
                }
                s = s.next!!
            }
            var throwOnTimeout = false
            timeout.enter()
            try {
                delegate.write(source, toWrite)
                // Set only after the delegate succeeds, so a timeout seen on exit throws a timeout
                // exception with no cause, while a failed call is reported from the catch.
                throwOnTimeout = true
            } catch (e: IOException) {
                throw if (timeout.exit()) timeout.toTimeoutException(e) else e
            } finally {
                val timedOut = timeout.exit()
                if (timedOut && throwOnTimeout) throw timeout.toTimeoutException(null)
            }
            // remaining drops only after a chunk is written, and delegate.write consumes that
            // chunk from source, so head moves on to unwritten data.
            remaining -= toWrite
        }
    }

    override fun flush() {
        var throwOnTimeout = false
        timeout.enter()
        try {
            delegate.flush()
            throwOnTimeout = true
        } catch (e: IOException) {
            throw if (timeout.exit()) timeout.toTimeoutException(e) else e
        } finally {
            val timedOut = timeout.exit()
            if (timedOut && throwOnTimeout) throw timeout.toTimeoutException(null)
        }
    }

    override fun close() {
        var throwOnTimeout = false
        timeout.enter()
        try {
            delegate.close()
            throwOnTimeout = true
        } catch (e: IOException) {
            throw if (timeout.exit()) timeout.toTimeoutException(e) else e
        } finally {
            val timedOut = timeout.exit()
            if (timedOut && throwOnTimeout) throw timeout.toTimeoutException(null)
        }
    }

    override fun timeout() = timeout

    override fun toString() = "AsyncTimeout.sink($delegate)"
}
