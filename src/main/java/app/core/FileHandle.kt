/*
 * Wraps a RandomAccessFile with a count of open sources and sinks. openAt and acquireRef each
 * raise openCount under `lock`, and release lowers it. close only marks the handle closed while
 * anything is still open. The file itself is closed by close when nothing is open, or otherwise by
 * the release that brings the count to zero. `lock` guards `closed` and `openCount`, while the
 * handle's own monitor serialises file operations.
 */
package app.core

import java.io.Closeable
import java.io.IOException
import java.io.RandomAccessFile
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class FileHandle(
    @JvmField val writable: Boolean,
    @JvmField val file: RandomAccessFile,
) : Closeable {
    @JvmField
    val lock = ReentrantLock()

    @JvmField
    var openCount = 0
    @JvmField
    var closed = false

    fun openAt(position: Long): HandleSource {
        lock.withLock {
            if (closed) throw IllegalStateException("closed")
            openCount++
        }

        // The count was raised before the source is built, so a close that runs now leaves the
        // file open for it.
        val source = HandleSource(this@FileHandle, position)
        return source
    }

    @Throws(IOException::class)
    fun size(): Long {
        lock.withLock {
            if (closed) throw IllegalStateException("closed")
        }

        synchronized(this@FileHandle) {
            return file.length()
        }
    }

    fun flush() {
        if (!writable) throw IllegalStateException("file handle is read-only")

        lock.withLock {
            if (closed) throw IllegalStateException("closed")
        }

        synchronized(this@FileHandle) {
            // sync() forces the descriptor's buffered writes out to the storage device.
            file.fd.sync()
        }
    }

    override fun close() {
        lock.withLock {
            if (closed) return
            closed = true
            // The file stays open while sources or sinks still use it.
            if (openCount != 0) return
        }

        synchronized(this@FileHandle) {
            file.close()
        }
    }

    /** One of this handle's sources or sinks closed: the last one closes the file once the handle is closed. */
    fun release() {
        lock.withLock {
            // Example: with two sources open, close() only sets closed; the first release leaves 1
            // and returns, and the second reaches 0 and closes the file.
            openCount--
            if (openCount != 0 || !closed) return
        }
        synchronized(this) {
            file.close()
        }
    }

    companion object {
        @JvmStatic
        fun acquireRef(handle: FileHandle): HandleSink {
            // A read-only handle fails here before openCount changes.
            if (!handle.writable) throw IllegalStateException("file handle is read-only")
            handle.lock.withLock {
                if (handle.closed) throw IllegalStateException("closed")
                handle.openCount++
            }
            return HandleSink(handle)
        }
    }
}
