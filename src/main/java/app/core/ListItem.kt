package app.core

/** An item of a clickable news list; [value] is what the item shows. */
interface ListItem {
    val value: Any?
}
