package app.core

import android.view.Gravity
import android.widget.PopupWindow

/**
 * Shows the popup another part of the page has lined up in host.pendingPopup, at the bottom of
 * the page. selected holds what the user picked in it until the popup goes away.
 */
class ChipHolder(showBean: ItemSource) : BaseShowAction(showBean) {

    var selected: Any? = null

    var popup: PopupWindow? = null

    override fun shouldShow(): Boolean = host.pendingPopup != null

    override fun isShowing(): Boolean = popup?.isShowing == true

    override fun show(): Boolean {
        val pending = host.pendingPopup ?: return false
        if (!container.isAttachedToWindow) return false
        popup = pending
        // The slot is cleared once the popup is on screen, as ShowListener does for dialogs.
        host.pendingPopup = null
        pending.setOnDismissListener {
            selected = null
            popup = null
            listener?.invoke(true)
        }
        pending.showAtLocation(container, Gravity.BOTTOM, 0, 0)
        return true
    }
}
