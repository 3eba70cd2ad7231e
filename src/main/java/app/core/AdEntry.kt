package app.core

import androidx.appcompat.view.menu.MenuBuilder

/** One open level of a cascading menu: the [menu] it shows. */
class AdEntry(@JvmField val menu: MenuBuilder)
