/*
 * Shows or hides the soft keyboard for a replaceable view through InputMethodManager; both calls
 * do nothing while view is null.
 */
package app.core

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows and hides the soft keyboard for [view] through the input method manager. */
open class KeyboardControllerLegacy(view: View?, val kind: Int) {
    /**
     * Mutable, so the target can be swapped or cleared; the subclass reads it too.
     */
    var view: View? = view

    open fun show() {
        val target = view ?: return
        // Focused first, since the manager shows input for the focused view.
        target.requestFocus()
        val imm = target.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(target, 0)
    }

    open fun hide() {
        val target = view ?: return
        val imm = target.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hiding goes by the window token, so no focus is needed.
        imm.hideSoftInputFromWindow(target.windowToken, 0)
    }
}
