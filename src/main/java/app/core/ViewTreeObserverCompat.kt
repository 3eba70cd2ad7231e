/*
 * Unregisters a global layout listener through a static call.
 */
package app.core

import android.view.ViewTreeObserver

object ViewTreeObserverCompat {
    /** Unregisters a global layout listener. */
    @JvmStatic
    fun removeGlobalLayoutListener(observer: ViewTreeObserver, listener: ViewTreeObserver.OnGlobalLayoutListener) {
        // Throws IllegalStateException when the observer is no longer alive.
        observer.removeOnGlobalLayoutListener(listener)
    }
}
