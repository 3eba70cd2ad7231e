/*
 * Decides whether two list items match for a diffing adapter, with the constructor's type choosing
 * the item class and the checks. Type 0 uses DiffItem's own methods, 1 uses KeyedItem, 2 uses
 * FileListItem, and every other value uses NotificationsCategoryUiState. Items of any other class
 * fail with a ClassCastException.
 */
package app.core

import app.core.ListItemDiffer as ForecastUtils

class ItemDiffCallback(private val type: Int) : ForecastUtils<Any>() {
    override fun areItemsEqual(oldItem: Any, newItem: Any): Boolean {
        return when (type) {
            0 -> (oldItem as DiffItem).hasSameContent(newItem as DiffItem)
            1 -> (oldItem as KeyedItem) == newItem as KeyedItem
            2 -> oldItem as FileListItem == newItem as FileListItem
            else -> (oldItem as NotificationsCategoryUiState).equals(newItem as NotificationsCategoryUiState)
        }
    }

    override fun areContentsEqual(oldItem: Any, newItem: Any): Boolean {
        return when (type) {
            0 -> (oldItem as DiffItem).hasSameId(newItem as DiffItem)
            1 -> (oldItem as KeyedItem).id == (newItem as KeyedItem).id
            2 -> {
                val oldEntry = oldItem as FileListItem
                val newEntry = newItem as FileListItem
                // File entries match by file name alone. Group entries match by title. A file
                // entry never matches a group entry.
                if (oldEntry is FileItemUiState && newEntry is FileItemUiState) {
                    val fileItemUiState: FileItemUiState = oldEntry
                    val fileItemUiState2: FileItemUiState = newEntry
                    fileItemUiState.file.name == fileItemUiState2.file.name
                } else if (oldEntry !is FileGroupItem || newEntry !is FileGroupItem) {
                    false
                } else {
                    oldEntry.title == newEntry.title
                }
            }
            else -> (oldItem as NotificationsCategoryUiState).categoryId == (newItem as NotificationsCategoryUiState).categoryId
        }
    }
}
