package app.core

import java.util.concurrent.atomic.AtomicInteger

class FileLockRunner(filePath: String) {
    val mutex = AppUtils4.createDefaultFlag()
    val counter = MultiValueWrapper(6)
    val queue = MultiTypeWrapper(LockQueue(2, null))

    fun readCount(): Int? = (counter.target as AtomicInteger).get()

    suspend fun <T> withLock(block: suspend () -> T): T {
        mutex.lock()
        try {
            // The finally block releases the lock even when the block throws or is cancelled.
            return block()
        } finally {
            mutex.unlock(null)
        }
    }

    // Runs the block even when the lock is busy; it is told whether the lock was taken.
    suspend fun <R> tryWithLock(block: suspend (Boolean) -> R): R {
        val acquired = mutex.tryLock()
        try {
            return block(acquired)
        } finally {
            // Only a lock this call took is released; unlocking after a failed tryLock would free
            // another holder's lock.
            if (acquired) mutex.unlock(null)
        }
    }
}
