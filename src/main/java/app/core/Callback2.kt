package app.core

import android.view.MenuItem

/** Hears a menu's item clicks and changes. */
interface Callback2 {
    fun onMenuItemClick(menu: MenuModel, menuItem: MenuItem): Boolean

    fun onMenuChanged(menu: MenuModel)
}
