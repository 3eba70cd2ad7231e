package app.core

import android.view.View
import android.view.ViewGroup

/** Swaps views in a layout. */
object CornerTreatment {
    /**
     * Puts [replacement] where [view] is in its parent, at the same index with the same layout
     * params, and gives it the old view's id; nothing happens when [view] is null or unparented.
     */
    @JvmStatic
    fun replaceView(view: View?, replacement: View) {
        val parent = view?.parent as? ViewGroup ?: return
        val index = parent.indexOfChild(view)
        val params = view.layoutParams
        parent.removeViewAt(index)
        (replacement.parent as? ViewGroup)?.removeView(replacement)
        if (replacement.id == View.NO_ID) {
            replacement.id = view.id
        }
        if (params != null) {
            parent.addView(replacement, index, params)
        } else {
            parent.addView(replacement, index)
        }
    }
}
