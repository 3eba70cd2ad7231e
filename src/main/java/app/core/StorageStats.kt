package app.core

/** How big the event store is and how big it may grow, in bytes. */
class StorageStats(@JvmField val currentCacheSizeBytes: Long, @JvmField val maxCacheSizeBytes: Long)
