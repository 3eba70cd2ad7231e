package app.core

/**
 * An item of a selectable list; [selectionState] is 1 when the item is selected.
 */
interface SelectableItem {
    val id: Any?
    val type: Any?
    var selectionState: Int
}
