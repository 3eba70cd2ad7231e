package app.core

/**
 * Names one item of a selectable list: an item matches when both its id and its type are equal.
 */
interface ItemKey {
    val id: Any?
    val type: Any?
}
