package app.core

/**
 * Settings of a disk cache: the most bytes it may hold.
 */
class CacheConfig(@JvmField val maxSizeBytes: Long)
