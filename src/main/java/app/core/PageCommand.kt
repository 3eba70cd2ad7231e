package app.core

import android.view.MenuItem
import android.view.View

/** Commands of a page: moving its pager on, and preparing and handling its menu. */
interface PageCommand {
    fun advancePage(view: View): Boolean

    fun onMenuPrepared(menu: MenuModel)

    fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean
}
