package app.core

/** An [ObjectPool] of at most maxPoolSize instances that threads may share. */
class BoundedPool(maxPoolSize: Int) : ObjectPool(maxPoolSize) {
    private val lock = Any()

    override fun acquire(): Any? = synchronized(lock) { super.acquire() }

    override fun release(instance: Any): Boolean = synchronized(lock) { super.release(instance) }
}
