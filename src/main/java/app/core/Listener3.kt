package app.core

/** Hears a menu presenter's menus close and submenus open. */
interface Listener3 {
    fun onMenuClosed(menu: MenuModel, allMenusAreClosing: Boolean)

    /** A submenu opens; true when it was handled. */
    fun updateEvents(subMenu: MenuModel): Boolean
}
