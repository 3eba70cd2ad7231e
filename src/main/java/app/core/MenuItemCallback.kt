package app.core

import android.view.MenuItem

/** Told when an item of a menu is selected and when the menu changes mode. */
interface MenuItemCallback {
    fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean

    fun onMenuModeChange(menu: MenuModel)
}
