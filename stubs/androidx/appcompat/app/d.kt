// Stands in for androidx.appcompat.app.d, the R8 name of AppCompat's delegate implementation, whose fields the copies read under their short names (no served version holds this name).
package androidx.appcompat.app

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.PopupWindow
import androidx.appcompat.view.ActionMode
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.ViewPropertyAnimatorCompat

/** The delegate's state for one activity: its context and window, and its action-mode views. */
open class d(
    /** The context the delegate works in. */
    @JvmField val D: Context,
    /** The window the delegate decorates. */
    @JvmField val E: Window
) {
    /** The callback told when a support action mode starts and finishes (the activity). */
    @JvmField
    var G: Any? = null

    /** The action mode that is showing. */
    @JvmField
    var N: ActionMode? = null

    /** The view of the action mode. */
    @JvmField
    var O: View? = null

    /** The popup that holds the action-mode view when it is not in the decor. */
    @JvmField
    var P: PopupWindow? = null

    /** The posted runnable that shows [P]. */
    @JvmField
    var Q: Runnable? = null

    /** The fade animation of [O] while it runs. */
    @JvmField
    var R: ViewPropertyAnimatorCompat? = null

    /** The decor view the delegate installed. */
    @JvmField
    var T: ViewGroup? = null

    private var closingActionMenu = false

    /** Ends the fade animation of the action-mode view, if one runs. */
    open fun J() {
        R?.cancel()
    }

    /** Tells the window callback that the action bar's menu closed; a close from inside that call is ignored. */
    fun checkCloseActionMenu(menu: MenuBuilder) {
        if (closingActionMenu) return
        closingActionMenu = true
        try {
            E.callback?.onPanelClosed(FEATURE_SUPPORT_ACTION_BAR, menu)
        } finally {
            closingActionMenu = false
        }
    }

    private companion object {
        const val FEATURE_SUPPORT_ACTION_BAR = 108
    }
}
