package app.core

import java.io.Closeable

/**
 * A disk cache: its settings and its open store; closing it closes the store.
 */
interface Cache : Closeable {
    fun getConfig(): CacheConfig

    fun getCache(): CacheStore
}
