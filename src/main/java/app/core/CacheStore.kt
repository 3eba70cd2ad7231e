package app.core

import java.io.Closeable
import java.io.File

/**
 * The open store of a disk cache, kept in [directory]. 
 */
class CacheStore(@JvmField val directory: File) : Closeable {
    @Volatile
    var isClosed: Boolean = false
        private set

    override fun close() {
        isClosed = true
    }
}
