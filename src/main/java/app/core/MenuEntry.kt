package app.core

/** An item of a menu. */
typealias MenuEntry = android.view.MenuItem
