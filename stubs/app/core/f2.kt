// Stands in for f2, the R8 name of AppCompat's overflow popup of an action menu (a MenuPopupHelper); e is its anchor view.
package app.core

import android.view.View
import androidx.appcompat.view.menu.MenuPopupHelper

class f2(private val helper: MenuPopupHelper) {
    /** The view the popup is anchored to. */
    @JvmField
    var e: View? = null

    /** Shows the popup if it is not showing; false when it can't be shown. */
    fun b(): Boolean = helper.isShowing || helper.tryShow()

    /** Shows the popup at ([x], [y]) from the anchor, or where the anchor puts it without offsets. */
    fun d(x: Int, y: Int, useOffsets: Boolean, showTitle: Boolean) {
        e?.let { helper.setAnchorView(it) }
        if (useOffsets) helper.tryShow(x, y) else helper.tryShow()
    }
}
