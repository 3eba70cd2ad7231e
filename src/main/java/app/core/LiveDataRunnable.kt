/*
 * Runs one of two jobs for a database-backed live value. Mode 0 registers the invalidation
 * observer once, then recomputes while the value is marked invalid and posts each fresh result.
 * Any other mode marks the value invalid and, if it has observers, queues the refresh on the
 * database query executor. Three atomic flags shared with the host keep registration to one time
 * and stop computations from overlapping.
 */
package app.core

import java.util.concurrent.atomic.AtomicBoolean

class LiveDataRunnable(private val host: DatabaseLiveData, private val mode: Int) : Runnable {
    override fun run() {
        val u = host
        when (this.mode) {
            0 -> {
                val mRunning: AtomicBoolean = u.registeredObserver
                val mInvalid: AtomicBoolean = u.invalid
                val mComputing: AtomicBoolean = u.computing
                // compareAndSet lets only the first run add the observer to the tracker.
                if (mRunning.compareAndSet(false, true)) {
                    val tracker = u.database.invalidationTracker
                    val observer = u.observer
                    tracker.addObserver(WeakObserverWrapper(tracker, observer))
                }
                var computed: Boolean
                do {
                    computed = false
                    if (mComputing.compareAndSet(false, true)) {
                        var value: Any? = null
                        var n = false
                        try {
                            // Keeps computing until no invalidation arrives during the last pass,
                            // so only the latest value is posted.
                            while (mInvalid.compareAndSet(true, false)) {
                                try {
                                    value = u.computeFunction.call()
                                    n = true
                                } catch (e: Exception) {
                                    throw RuntimeException("Exception while computing database live data.", e)
                                }
                            }
                            computed = n
                            if (computed) {
                                u.postValue(value)
                            }
                        } finally {
                            mComputing.set(false)
                        }
                    }
                } while (computed && mInvalid.get())
                return
            }
            else -> {
                val hasActiveObservers = u.activeCount > 0
                if (u.invalid.compareAndSet(false, true) && hasActiveObservers) {
                    val executor = u.database.queryExecutor
                    executor.execute(u.refreshRunnable)
                }
            }
        }
    }
}
