package app.core

import coil.memory.MemoryCache

/**
 * The image memory cache in two levels: [strongCache] holds bitmaps up to its size, and bitmaps
 * it drops stay reachable through [weakCache] while something else still holds them.
 */
class MemoryCacheImpl(store: BitmapCacheStore, @JvmField val weakCache: WeakBitmapCache) {

    @JvmField
    val strongCache = Strong(store)

    /** The strong level, read by key. */
    class Strong(private val store: BitmapCacheStore) {
        fun get(key: MemoryCache.Key): CachedImage? = store.getEntry(key)
    }
}
