package app.core

/**
 * A cascading menu panel: [isClosing] is set while it closes a submenu itself, so its dismiss
 * handling can tell that close from one the user made.
 */
open class AdPanel {
    @JvmField
    var isClosing: Boolean = false
}
