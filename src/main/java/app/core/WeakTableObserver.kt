package app.core

import java.lang.ref.WeakReference
import app.core.JP
import app.core.MP

// Forwards table invalidations to a weakly held delegate and unregisters itself once it is gone.
class WeakTableObserver(
    val tracker: MP,
    delegate: RoomInvalidationObserver,
) : JP(delegate.tables) {

    /**
     * Held weakly so that registration here does not keep the delegate alive.
     */
    val delegateRef: WeakReference<RoomInvalidationObserver> =
        WeakReference<RoomInvalidationObserver>(delegate)

    override fun a(tables: Set<String>) {
        val observer = delegateRef.get()
        // A null reference means the delegate was collected; the observer then stops forwarding
        // and calls the tracker with itself.
        if (observer == null) {
            tracker.c(this)
        } else {
                observer.a(tables)
        }
    }
}
