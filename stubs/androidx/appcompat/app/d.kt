// Stands in for androidx.appcompat.app.d, the R8 short name of AppCompat's delegate implementation, whose state the app's copies of its internals read (no served version holds this name).
package androidx.appcompat.app

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.PopupWindow
import androidx.core.view.ViewPropertyAnimatorCompat

/**
 * The delegate's state under its short field names: D the context, E the window, G the callback
 * told about action modes, N the action mode shown, O its bar view, P the popup it is shown in,
 * Q the runnable that shows that popup, R the bar's fade animation, T the content root.
 */
open class d(@JvmField val D: Context, @JvmField val E: Window) {
    @JvmField
    var G: Any? = null

    @JvmField
    var N: androidx.appcompat.view.ActionMode? = null

    @JvmField
    var O: View? = null

    @JvmField
    var P: PopupWindow? = null

    @JvmField
    var Q: Runnable? = null

    @JvmField
    var R: ViewPropertyAnimatorCompat? = null

    @JvmField
    var T: ViewGroup? = null

    /** Brings the back-press handling up to date with the state; the stand-in keeps none. */
    open fun J() {}
}
