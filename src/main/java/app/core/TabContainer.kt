package app.core

/**
 * A host page of the main tabs that keeps the actions its tab pages leave for it ([pendingTabs]),
 * such as the trending dialog a feed tries to show.
 */
interface TabContainer {
    val pendingTabs: MutableList<Any>
}
