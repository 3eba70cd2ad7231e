package app.core

import android.view.View
import com.google.android.material.sidesheet.SideSheetBehavior

/**
 * Keeps a side sheet settling towards [value] one frame at a time ([pending] while posted).
 */
class SideSheetTask(@JvmField val sheet: SideSheetBehavior<*>, private val view: View) {
    @JvmField
    var pending = false

    @JvmField
    var value = 0

    private val runnable = DispatchRunnable4(this, 24)

    /** Settles on towards [state]: posts the next frame unless one is already posted. */
    fun dismiss(state: Int) {
        value = state
        if (!pending) {
            view.postOnAnimation(runnable)
            pending = true
        }
    }
}
