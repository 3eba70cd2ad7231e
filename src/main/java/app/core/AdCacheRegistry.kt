package app.core

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** The ad caches, one per ad format, made on first use and shared by every request of that format. */
object AdCacheRegistry {
    private val caches = ConcurrentHashMap<Int, AdCache2>()

    @JvmStatic
    fun get(adFormat: Int): AdCache2 = caches.getOrPut(adFormat) { AdCache2().apply { ads = CopyOnWriteArrayList() } }

    @JvmStatic
    fun forFormat(adFormat: Int): AdCache2 = get(adFormat)
}
