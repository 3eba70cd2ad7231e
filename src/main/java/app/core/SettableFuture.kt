/*
 * Completion is a single write to value under lock: only the first complete call wins, wakes
 * blocked get calls and hands queued listeners to their executors after the lock is released. A
 * listener added after completion runs at once. get turns the stored marker back into a value or
 * the matching exception.
 */
package app.core

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * A future completed from outside: by a value ([set]), a failure ([setException]), another
 * future ([setFuture]) or [cancel]. [value] is null while pending, then the value (a [Failure]
 * wrapper for an exception, a [CancelledResult] for a cancellation, [NULL] for a null value).
 */
open class SettableFuture : ListenableFuture<Any?> {
    @Volatile
    @JvmField
    var value: Any? = null

    private val lock = Object()
    private val listeners = ArrayList<Pair<Runnable, Executor>>()

    fun set(result: Any?): Boolean = complete(result ?: NULL)

    fun setException(throwable: Throwable): Boolean = complete(Failure(throwable))

    /** Completes this future as [future] completes (value, failure or cancellation). */
    fun setFuture(future: ListenableFuture<*>): Boolean {
        // Only an early check: if another completion lands first, the later set from the listener
        // returns false and is dropped.
        if (value != null) return false
        future.addListener({
            try {
                set(future.get())
            } catch (e: CancellationException) {
                // A cancelled source cancels this future too, without interrupting.
                cancel(false)
            } catch (e: ExecutionException) {
                // Stores the source's own cause rather than its ExecutionException wrapper.
                setException(e.cause ?: e)
            } catch (t: Throwable) {
                setException(t)
            }
        }, Executor { it.run() })
        return true
    }

    private fun complete(result: Any): Boolean {
        val toRun: List<Pair<Runnable, Executor>>
        synchronized(lock) {
            if (value != null) return false
            value = result
            lock.notifyAll()
            toRun = ArrayList(listeners)
            listeners.clear()
        }
        // The lock is no longer held while listeners are handed to their executors.
        for ((runnable, executor) in toRun) executor.execute(runnable)
        return true
    }

    override fun addListener(listener: Runnable, executor: Executor) {
        // Checked under lock, so a listener is either queued before complete copies the list or
        // run directly, never dropped or run twice.
        synchronized(lock) {
            if (value == null) {
                listeners.add(listener to executor)
                return
            }
        }
        executor.execute(listener)
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean = complete(CancelledResult(mayInterruptIfRunning))

    override fun isCancelled(): Boolean = value is CancelledResult

    override fun isDone(): Boolean = value != null

    @Throws(InterruptedException::class, java.util.concurrent.ExecutionException::class)
    override fun get(): Any? {
        synchronized(lock) {
            // Looping guards against spurious wakeups.
            while (value == null) lock.wait()
        }
        return unwrap(value)
    }

    override fun get(timeout: Long, unit: TimeUnit): Any? {
        // The deadline is fixed once, so each wakeup waits only the time left: 100 ms with a
        // wakeup at 40 ms waits about 60 ms more.
        val end = System.nanoTime() + unit.toNanos(timeout)
        synchronized(lock) {
            while (value == null) {
                val left = end - System.nanoTime()
                if (left <= 0) throw TimeoutException()
                TimeUnit.NANOSECONDS.timedWait(lock, left)
            }
        }
        return unwrap(value)
    }

    /**
     * A cancellation becomes a CancellationException, and a failure an ExecutionException wrapping
     * the stored cause.
     */
    private fun unwrap(result: Any?): Any? = when (result) {
        is CancelledResult -> throw CancellationException("Task was cancelled.")
        is Failure -> throw ExecutionException(result.exception)
        NULL -> null
        else -> result
    }

    companion object {
        /** Stands for a null value, since a null [value] means pending. */
        @JvmField
        val NULL = Any()
    }
}
