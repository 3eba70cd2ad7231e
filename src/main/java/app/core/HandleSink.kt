package app.core

import okio.Buffer
import okio.Sink
import okio.Timeout

/**
 * Appends to [handle]'s file. Closing it releases its count on the handle; the file closes once
 * the handle is closed and nothing reads or writes it any more.
 */
class HandleSink(@JvmField val handle: FileHandle) : Sink {
    private var position: Long = synchronized(handle) { handle.file.length() }
    private var closed = false

    override fun write(source: Buffer, byteCount: Long) {
        check(!closed) { "closed" }
        var remaining = byteCount
        while (remaining > 0L) {
            val bytes = ByteArray(minOf(remaining, 8192L).toInt())
            source.readFully(bytes)
            synchronized(handle) {
                handle.file.seek(position)
                handle.file.write(bytes)
            }
            position += bytes.size
            remaining -= bytes.size
        }
    }

    override fun flush() {
        check(!closed) { "closed" }
        handle.flush()
    }

    override fun timeout(): Timeout = Timeout.NONE

    override fun close() {
        if (closed) return
        closed = true
        handle.release()
    }
}
