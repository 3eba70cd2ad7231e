package app.core

import android.view.View
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu

/*
 * Members of the support popup menu and its helper that the library keeps to itself, read and
 * called by reflection, under the names the popup code of this package uses.
 */

private fun Any.readField(owner: Class<*>, name: String): Any? =
    owner.getDeclaredField(name).let { it.isAccessible = true; it.get(this) }

/** The menu's popup helper (its mPopup). */
val PopupMenu.popupHelper: MenuPopupHelper
    get() = readField(PopupMenu::class.java, "mPopup") as MenuPopupHelper

/** The listener of taps on the menu's items; one set must be a [PopupMenu.OnMenuItemClickListener]. */
var PopupMenu.itemClickListener: Any?
    get() = readField(PopupMenu::class.java, "mMenuItemClickListener")
    set(value) = setOnMenuItemClickListener(value as PopupMenu.OnMenuItemClickListener?)

/** Whether the items show their icons. */
var MenuPopupHelper.forceShowIcon: Boolean
    get() = readField(MenuPopupHelper::class.java, "mForceShowIcon") as Boolean
    set(value) = setForceShowIcon(value)

/** The view the popup is anchored to; null when none is set. */
val MenuPopupHelper.anchorView: View?
    get() = readField(MenuPopupHelper::class.java, "mAnchorView") as View?

/** Shows the popup at offset ([x], [y]) from its anchor, as the helper's own show does. */
fun MenuPopupHelper.showPopup(x: Int, y: Int, useOffsets: Boolean, showTitle: Boolean) {
    val method = MenuPopupHelper::class.java.getDeclaredMethod(
        "showPopup", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
    )
    method.isAccessible = true
    method.invoke(this, x, y, useOffsets, showTitle)
}

/** Makes the helper's popup (created if there is none yet) show or hide the items' icons. */
fun MenuPopupHelper.popupForceShowIcon(show: Boolean) {
    val popup = MenuPopupHelper::class.java.getMethod("getPopup").invoke(this) ?: return
    val method = popup.javaClass.getMethod("setForceShowIcon", Boolean::class.javaPrimitiveType)
    method.isAccessible = true
    method.invoke(popup, show)
}
