package app.core

/**
 * The delayed hover action of a menu item: closes the menus showing after [next]'s menu and, when
 * the item is enabled and has a submenu, opens it.
 */
class HoverRunnable(
    private val kind: Int,
    private val owner: MultiValueWrapper,
    private val next: ShowingMenuInfo?,
    private val item: MenuEntry,
    private val menu: MenuModel
) : Runnable {
    override fun run() {
        if (next != null) {
            next.menu.close(false)
        }
        if (item.isEnabled && item.hasSubMenu()) {
            menu.performItemAction(item, 4)
        }
    }
}
