/*
 * Finds the first item in the store whose id and type both equal the key's, flips its selection
 * state and persists the store. If no item matches, nothing is saved.
 */
package app.core

suspend fun toggleItem(list: SelectionStore, target: ItemKey) {
    val iterator = list.items.iterator()
    var next: Any? = null
    while (true) {
        if (!iterator.hasNext()) {
            next = null
            break
        }
        next = iterator.next()
        val ft = next as SelectableItem
        if (target.id == ft.id && target.type == ft.type) {
            break
        }
    }

    val item = next as SelectableItem?
    if (item != null) {
        // State 1 becomes 0; any other value, for example 2, becomes 1.
        if (item.selectionState == 1) item.selectionState = 0 else item.selectionState = 1
        list.persist()
    }
}
