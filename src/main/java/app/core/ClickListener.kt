package app.core

import android.view.MenuItem

/** Hears the pointer leave a menu item: pending hover actions of the menu are dropped. */
interface ClickListener {
    fun cancelPending(mcVar: MenuModel, menuItem: MenuItem)
}
