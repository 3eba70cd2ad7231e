package app.core

/** An entry read from a cache, as it was when read. */
class CacheSnapshot(val entry: Any, val kind: Int)
