package app.core

import androidx.room.InvalidationTracker
import java.lang.ref.WeakReference

/**
 * Observes the same tables as [delegate] but holds it only weakly: once the delegate has been
 * collected, the next invalidation removes this wrapper from [tracker].
 */
class WeakObserverWrapper(
    @JvmField val tracker: InvalidationTracker,
    delegate: InvalidationTracker.Observer,
) : InvalidationTracker.Observer(tablesOf(delegate)) {

    @JvmField
    val delegateRef: WeakReference<InvalidationTracker.Observer> = WeakReference(delegate)

    override fun onInvalidated(tables: Set<String>) {
        val delegate = delegateRef.get()
        if (delegate == null) {
            tracker.removeObserver(this)
        } else {
            delegate.onInvalidated(tables)
        }
    }

    private companion object {
        /** The observer's table names, which Room keeps module-internal. */
        private val tablesGetter by lazy {
            InvalidationTracker.Observer::class.java.getMethod("getTables\$room_runtime_release")
        }

        @Suppress("UNCHECKED_CAST")
        fun tablesOf(observer: InvalidationTracker.Observer): Array<String> =
            tablesGetter.invoke(observer) as Array<String>
    }
}
