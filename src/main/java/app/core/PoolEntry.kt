package app.core

/** A key and value pair that a pool hands out and takes back cleared, so it is reused. */
class PoolEntry {
    @JvmField
    var key: Any? = null

    @JvmField
    var value: Any? = null
}
