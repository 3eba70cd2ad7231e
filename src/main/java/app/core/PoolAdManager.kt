package app.core

/** The request of an ad pool's load: one ad request of a placement (see [AdLoader3]). */
typealias PoolAdManager = AdLoader3
