package app.core

/**
 * A list of selectable items that can save its current selection.
 */
interface SelectionStore {
    val items: Iterable<Any?>

    suspend fun persist()
}
