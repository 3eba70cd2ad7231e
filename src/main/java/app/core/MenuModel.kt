package app.core

import androidx.appcompat.view.menu.MenuBuilder

/** The app's callbacks name appcompat's menu model (the menu being built, opened or closed) so. */
typealias MenuModel = MenuBuilder
