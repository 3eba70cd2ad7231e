package app.core

/** Hears the pointer enter a menu item: its hover action is scheduled. */
interface Handler2 {
    fun scheduleDelayed(hVar: MenuModel, item: MenuEntry)
}
