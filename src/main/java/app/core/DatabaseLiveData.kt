package app.core

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.LiveData
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData holding the result of [computeFunction], a query of [database] reading
 * [tableNames]: while observed, it recomputes and posts the value whenever one of those tables is
 * invalidated.
 */
class DatabaseLiveData(
    @JvmField val database: RoomDatabase,
    @JvmField val computeFunction: Callable<Any?>,
    tableNames: Array<String>,
) : LiveData<Any?>() {

    /** Set once the observer has been added to the invalidation tracker. */
    @JvmField
    val registeredObserver = AtomicBoolean(false)

    /** Set while the value is out of date. */
    @JvmField
    val invalid = AtomicBoolean(true)

    /** Set while one thread computes the value. */
    @JvmField
    val computing = AtomicBoolean(false)

    @JvmField
    val refreshRunnable: Runnable = LiveDataRunnable(this, 0)

    @JvmField
    val invalidationRunnable: Runnable = LiveDataRunnable(this, 1)

    /** What a table change runs: [invalidationRunnable]. */
    val runnable: Runnable
        get() = invalidationRunnable

    @JvmField
    val observer: InvalidationTracker.Observer = object : InvalidationTracker.Observer(tableNames) {
        override fun onInvalidated(tables: Set<String>) {
            ArchTaskExecutor.getInstance().executeOnMainThread(invalidationRunnable)
        }
    }

    override fun onActive() {
        super.onActive()
        database.queryExecutor.execute(refreshRunnable)
    }

    public override fun postValue(value: Any?) {
        super.postValue(value)
    }
}
