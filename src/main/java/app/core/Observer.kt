package app.core

import android.graphics.Bitmap
import coil.memory.MemoryCache

/** Sees bitmaps go into the image memory cache, and can answer lookups. */
interface Observer {
    fun onBitmapCached(cacheKey: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>)

    fun lookupCache(cacheKey: MemoryCache.Key): CachedValue?
}
