package app.core

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter

/** Performs [item]'s action as [MenuBuilder.performItemAction] does, with [presenter] and [flags]. */
fun MenuBuilder.performAction(item: MenuItem, presenter: MenuPresenter?, flags: Int): Boolean =
    performItemAction(item, presenter, flags)
