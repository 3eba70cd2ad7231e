package app.core

import android.view.Menu

/** A menu hook that lets its [host] (the fragments' menu owner) prepare the menu. */
class FragmentMenuHook(val host: MenuHook) : MenuHook {
    override fun prepareMenu(menu: Menu) = host.prepareMenu(menu)
}
