package app.core

/**
 * A pool that makes a new instance with its [factory] when [pool] is empty, and resets each
 * instance with [resetter] before it goes back. (ObjectPool where the key hashing uses it.)
 */
class FactoryObjectPool(
    private val pool: InstancePool,
    private val factory: PoolCallbacks,
    private val resetter: Resetter
) : InstancePool {

    /** Prepares an instance for reuse. */
    fun interface Resetter {
        fun reset(instance: Any)
    }

    override fun acquire(): Any? = pool.acquire() ?: factory.create()

    override fun release(instance: Any): Boolean {
        resetter.reset(instance)
        return pool.release(instance)
    }
}
