/*
 * Hands out a CacheStore until close is called. If a store was given at construction, that store
 * is returned. Otherwise a store is opened on the cache directory.
 */
package app.core

import java.io.File

class DiskCache : Cache {

    /**
     * close sets this flag and getCache checks it under the same lock, so no store is handed out
     * after closing.
     */
    private var closed: Boolean = false
    private val config: CacheConfig
    private val disk: CacheStore?
    private val cacheDirectory: File

    constructor(disk: CacheStore?, cacheDirectory: File, config: CacheConfig) {
        this.config = config
        this.disk = disk
        this.cacheDirectory = cacheDirectory

        // A missing path or plain file throws; the directory is kept for the fallback store.
        if (!cacheDirectory.isDirectory()) {
            throw IllegalArgumentException("cacheDirectory must be a directory.")
        }
    }

    @Synchronized
    override fun close() {
        closed = true
        disk?.let { Closeables.close(it) }
    }

    override fun getConfig(): CacheConfig = config

    @Synchronized
    override fun getCache(): CacheStore {
        if (closed) {
            throw IllegalStateException("closed")
        }

        // Without an injected store, each call opens a new store on the directory, and close does
        // not close those stores.
        return disk ?: Dispatchers2.fileSystem.open(cacheDirectory)
    }
}
