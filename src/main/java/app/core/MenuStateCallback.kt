package app.core

/** Told when a menu closes and when a submenu is about to open. */
interface MenuStateCallback {
    fun onCloseMenu(host: MenuModel, visible: Boolean)

    /** True when the callback handles the submenu. */
    fun onOpenSubMenu(host: MenuModel): Boolean
}
