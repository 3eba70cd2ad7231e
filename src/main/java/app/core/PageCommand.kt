package app.core

import android.view.MenuItem
import android.view.View
import androidx.core.view.accessibility.AccessibilityViewCommand

/** Commands of a page: moving its pager on, and preparing and handling its menu. */
interface PageCommand : AccessibilityViewCommand {
    fun advancePage(view: View): Boolean

    /** As a pager's accessibility action, the command moves the pager on. */
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean = advancePage(view)

    fun onMenuPrepared(menu: MenuModel)

    fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean
}
