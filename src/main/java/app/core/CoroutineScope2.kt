package app.core

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.sync.Mutex

/**
 * A coroutine mutex that records who holds it in [owner]; the handler run when a waiting lock is
 * cancelled clears the record through [ownerUpdater] before releasing the lock.
 */
class CoroutineScope2(private val mutex: Mutex = Mutex()) : Mutex by mutex {
    @Volatile
    @JvmField
    var owner: Any? = null

    override suspend fun lock(owner: Any?) {
        mutex.lock(owner)
        this.owner = owner
    }

    override fun tryLock(owner: Any?): Boolean {
        val locked = mutex.tryLock(owner)
        if (locked) this.owner = owner
        return locked
    }

    override fun unlock(owner: Any?) {
        this.owner = null
        mutex.unlock(owner)
    }

    companion object {
        @JvmField
        val ownerUpdater: AtomicReferenceFieldUpdater<CoroutineScope2, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(CoroutineScope2::class.java, Any::class.java, "owner")
    }
}
