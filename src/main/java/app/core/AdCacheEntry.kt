package app.core

/** An ad to put into [cache] under [key] once it has loaded. */
class AdCacheEntry(val cache: AdCache, val key: AdKey, val ad: CachedAd)
