package app.core

import java.util.concurrent.ConcurrentHashMap

/** Loaded ads by their key id. */
class AdCacheStore {
    val loaded: MutableMap<String, CachedAd> = ConcurrentHashMap()
}
