package app.core

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuHostHelper
import androidx.core.view.MenuProvider
import java.util.concurrent.CopyOnWriteArrayList

// The Toolbar state that its menu callback reads, under the short names the callback uses. The
// fields are private in the library, so they are read by reflection (DelegateInternals).

/** The toolbar's menu view (mMenuView); the menu must have been made. */
val Toolbar.n: ActionMenuView
    get() = DelegateInternals.field(this, "mMenuView") as ActionMenuView

/**
 * The menu view while it has a presenter (mPresenter, a class the library keeps package private),
 * else null; [m] then asks the view for the presenter's overflow state.
 */
val ActionMenuView.M: ActionMenuView?
    get() = if (DelegateInternals.field(this, "mPresenter") != null) this else null

/** Whether the presenter's overflow menu is showing. */
fun ActionMenuView.m(): Boolean = isOverflowMenuShowing

/** The helper holding the toolbar's menu providers (mMenuHostHelper). */
val Toolbar.c0: MenuHostHelper
    get() = DelegateInternals.field(this, "mMenuHostHelper") as MenuHostHelper

/** The menu providers of the helper (mMenuProviders). */
@Suppress("UNCHECKED_CAST")
val MenuHostHelper.providers: CopyOnWriteArrayList<MenuProvider>
    get() = DelegateInternals.field(this, "mMenuProviders") as CopyOnWriteArrayList<MenuProvider>

/** The menu callback set on the toolbar by its owner (mMenuBuilderCallback). */
val Toolbar.k0: MenuBuilder.Callback?
    get() = DelegateInternals.field(this, "mMenuBuilderCallback") as MenuBuilder.Callback?

/** Tells the callback that the menu was prepared (its mode-change call). */
fun MenuBuilder.Callback.onMenuPrepared(menu: MenuBuilder) = onMenuModeChange(menu)
