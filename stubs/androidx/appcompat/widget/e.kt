// Stands in for androidx.appcompat.widget.e, the R8 name of AppCompat's list popup window as a spinner's drop-down uses it (no served version holds this name): Z is the anchor view, X a rect for visibility checks, p() fits the content width to the anchor, R_2 says whether the popup is modal.
package androidx.appcompat.widget

import android.content.Context
import android.graphics.Rect
import android.view.View

open class e(context: Context, @JvmField val Z: View) : ListPopupWindow(context) {
    /** Receives the anchor's visible rect. */
    @JvmField
    val X: Rect = Rect()

    /** Whether the popup takes focus and touch events (ListPopupWindow.isModal). */
    val R_2: Boolean get() = isModal

    /** Makes the drop-down as wide as the anchor without its horizontal padding. */
    fun p() {
        setContentWidth(Z.width - Z.paddingLeft - Z.paddingRight)
    }
}
