package app.core

/** Hears the ads a pool's requests load and hands winners to waiting shows (see [AdCacheListener]). */
typealias PoolLoadListener = AdCacheListener
