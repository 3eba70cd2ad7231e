/*
 * Keeps reusable instances in a fixed-capacity array used as a stack, 256 slots by default.
 * acquire pops the newest instance, or returns null when empty. release rejects an instance
 * already held and returns false when full.
 */
package app.core

open class ObjectPool(maxPoolSize: Int) : InstancePool {
    @JvmField
    val pool: Array<Any?>
    @JvmField
    var size: Int = 0

    constructor() : this(256)

    override fun acquire(): Any? = if (size > 0) {
        size--
        val j = pool[size]
        // Clearing the slot keeps the pool from holding a reference to an instance it has handed
        // out.
        pool[size] = null
        j
    } else {
        null
    }

    override fun release(instance: Any): Boolean {
        // The duplicate check compares by identity and scans every held instance.
        for (i in 0..<size) {
            if (pool[i] === instance) {
                throw IllegalStateException("Already in the pool!")
            }
        }
        if (size < pool.size) {
            pool[size] = instance
            size++
            return true
        }
        return false
    }

    /**
     * Unlike release, put skips the duplicate check and drops the entry silently when the pool is
     * full.
     */
    fun put(entry: PoolEntry) {
        if (size < pool.size) {
            pool[size] = entry
            size++
        }
    }

    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        pool = arrayOfNulls(maxPoolSize)
    }
}
