/*
 * Wraps another okio source so that reading yields exactly [length] bytes. With throwOnUnderflow
 * set, each read is capped to the bytes still due and returns -1 at the limit. Ending early or
 * overshooting throws an IOException.
 */
package app.core

import java.io.IOException
import okio.Buffer as Buffer2
import okio.ForwardingSource
import okio.Source

class FixedLengthSource(
    delegate: Source,
    val length: Long,
    val throwOnUnderflow: Boolean,
) : ForwardingSource(delegate) {
    var bytesRead = 0L

    override fun read(sink: Buffer2, byteCount: Long): Long {
        val byteCount =
            when {
                bytesRead > length -> 0L
                !throwOnUnderflow -> byteCount
                else -> {
                    val bytesRemaining = length - bytesRead
                    if (bytesRemaining == 0L) return -1
                    minOf(byteCount, bytesRemaining)
                }
            }
        val read = super.read(sink, byteCount)
        if (read != -1L) bytesRead += read
        if (bytesRead < length && read == -1L || bytesRead > length) {
            if (read > 0 && bytesRead > length) {
                // On overshoot the sink is trimmed before throwing: with length 10, bytesRead 8
                // and 5 bytes read into an empty sink, bytesRead becomes 13 and excess is 5 - 3 =
                // 2, so only 2 bytes stay.
                val excess = sink.size - (bytesRead - length)
                val temp = Buffer2()
                temp.writeAll(sink)
                sink.write(temp, excess)
                temp.clear()
            }
            throw IOException("expected $length bytes but got $bytesRead")
        }
        return read
    }
}
