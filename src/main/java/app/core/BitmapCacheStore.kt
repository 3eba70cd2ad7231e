package app.core

import android.graphics.Bitmap
import android.os.Build
import coil.memory.MemoryCache

/** A memory cache of decoded bitmaps that keeps them strongly up to a size. */
interface BitmapCacheStore {
    fun put(key: MemoryCache.Key, bitmap: Bitmap, map: Map<String?, Any?>?)

    fun getEntry(key: MemoryCache.Key): CacheValue?

    fun trimMemory(level: Int)
}

/** A bitmap the cache gives back with the extras it was stored with. */
typealias CacheValue = MemoryCache.Value

/** A bitmap held by BitmapLruCache, with its extras (none when null) and its size in bytes. */
class BitmapCacheEntry(val bitmap: Bitmap, map: Map<String?, Any?>?, val size: Int) {
    @Suppress("UNCHECKED_CAST")
    val extras: Map<String, Any> = (map ?: emptyMap<String, Any>()) as Map<String, Any>
}

object BitmapSizes {
    /** The bytes the bitmap takes in memory. */
    @JvmStatic
    fun allocationSize(bitmap: Bitmap): Int =
        if (Build.VERSION.SDK_INT >= 19) bitmap.allocationByteCount else bitmap.byteCount
}

/**
 * An LRU cache whose size is the sum of its bitmaps' byte sizes. An entry that is evicted (not
 * replaced or removed) is handed to [owner]'s weak cache.
 */
class BitmapLruCache(maxSize: Int, private val owner: DispatchTask) :
    android.util.LruCache<MemoryCache.Key, BitmapCacheEntry>(maxSize) {

    override fun sizeOf(key: MemoryCache.Key, value: BitmapCacheEntry): Int = value.size

    override fun entryRemoved(evicted: Boolean, key: MemoryCache.Key, oldValue: BitmapCacheEntry, newValue: BitmapCacheEntry?) {
        if (evicted) {
            (owner.primary as WeakBitmapCache).n(key, oldValue.bitmap, @Suppress("UNCHECKED_CAST") (oldValue.extras as Map<String?, Any?>), oldValue.size)
        }
    }
}
