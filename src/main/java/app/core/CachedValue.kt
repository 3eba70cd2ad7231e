package app.core

/** A bitmap held by the image memory cache, with its extras. */
typealias CachedValue = coil.memory.MemoryCache.Value
