package app.core

import okio.Buffer
import okio.Source
import okio.Timeout

/**
 * Reads [handle]'s file from [position] on. Closing it releases its count on the handle; the
 * file closes once the handle is closed and nothing reads or writes it any more.
 */
class HandleSource(@JvmField val handle: FileHandle, @JvmField var position: Long) : Source {
    private var closed = false

    override fun read(sink: Buffer, byteCount: Long): Long {
        check(!closed) { "closed" }
        require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
        if (byteCount == 0L) return 0L
        val bytes = ByteArray(minOf(byteCount, 8192L).toInt())
        val read = synchronized(handle) {
            handle.file.seek(position)
            handle.file.read(bytes, 0, bytes.size)
        }
        if (read == -1) return -1L
        sink.write(bytes, 0, read)
        position += read
        return read.toLong()
    }

    override fun timeout(): Timeout = Timeout.NONE

    override fun close() {
        if (closed) return
        closed = true
        handle.release()
    }
}
