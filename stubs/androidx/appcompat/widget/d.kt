// Stands in for androidx.appcompat.widget.d, the R8 name of AppCompat's action-menu presenter, whose fields the copies read under their short names (no served version holds this name).
package androidx.appcompat.widget

import androidx.appcompat.view.menu.MenuPresenter

/** The action-menu presenter's state: its menu, menu view, overflow popup and callback. */
class d {
    /** The menu the presenter shows. */
    @JvmField
    var v: androidx.appcompat.view.menu.MenuBuilder? = null

    /** The menu view, once built. */
    @JvmField
    var A: Any? = null

    /** The overflow popup that is showing. */
    @JvmField
    var M: Any? = null

    /** The posted runnable that opens the overflow, while pending. */
    @JvmField
    var O: Runnable? = null

    /** Told when a menu closes or a submenu opens. */
    @JvmField
    var x_3: MenuPresenter.Callback? = null

    /** The item id of the submenu being opened. */
    @JvmField
    var R_2: Int = 0
}
