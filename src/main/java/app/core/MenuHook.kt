package app.core

import android.view.Menu

/** Gets to prepare a menu before it shows. */
fun interface MenuHook {
    fun prepareMenu(menu: Menu)
}
