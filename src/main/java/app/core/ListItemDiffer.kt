package app.core

import androidx.recyclerview.widget.DiffUtil

/**
 * A DiffUtil item callback under the names the list callbacks use: [areContentsEqual] tells
 * whether two items are the same item (by id or key), [areItemsEqual] whether it is unchanged.
 */
abstract class ListItemDiffer<T : Any> : DiffUtil.ItemCallback<T>() {
    abstract fun areItemsEqual(oldItem: T, newItem: T): Boolean

    abstract fun areContentsEqual(oldItem: T, newItem: T): Boolean

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = areContentsEqual(oldItem, newItem)

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = areItemsEqual(oldItem, newItem)
}

/** An item of a list told apart from the others by its [id]; equal items are unchanged ones. */
interface KeyedItem {
    val id: Any?
}

/** A row of the log viewer, as the row comparison names it. */
typealias FileListItem = ItemUiState

/** A line of the log viewer, compared by its text. */
typealias FileGroupItem = TextItemUiState
