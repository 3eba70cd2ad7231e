package app.core

import android.view.Menu
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.SubMenuBuilder

typealias SubMenuModel = SubMenuBuilder

/** The menu at the top of this menu's submenu chain. */
fun Menu.findRootMenu(): MenuBuilder = (this as MenuBuilder).rootMenu
