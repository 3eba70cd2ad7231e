package app.core

/** A pool of reusable instances: [acquire] takes one out (null when empty), [release] puts one back. */
interface InstancePool {
    fun acquire(): Any?

    /** False when the pool is full and the instance is dropped. */
    fun release(instance: Any): Boolean
}
