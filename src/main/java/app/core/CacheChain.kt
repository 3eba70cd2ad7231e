package app.core

/** The step of an image request that read the memory cache, and whether its placeholder came from there. */
class CacheChain(@JvmField val request: ImageLoadRequest, @JvmField val isPlaceholderCached: Boolean)
