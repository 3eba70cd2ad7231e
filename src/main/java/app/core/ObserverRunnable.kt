package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

/** Runs a lifecycle observer change on the dispatcher's thread: [kind] 0 adds [observer] to [lifecycle], any other kind removes it. */
class ObserverRunnable(
    @JvmField val lifecycle: Lifecycle,
    @JvmField val observer: LifecycleObserver,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        if (kind == 0) lifecycle.addObserver(observer) else lifecycle.removeObserver(observer)
    }
}
