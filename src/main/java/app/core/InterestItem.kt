/*
 * Wraps an Interest for list diffing: items match by data.id, and their contents count as equal
 * when the select flags agree.
 */
package app.core

data class InterestItem(val data: Interest) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is InterestItem && data.id == newItem.data.id
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is InterestItem && data.select == newItem.data.select
    }

    override fun toString(): String {
        return "InterestItemState(data=$data)"
    }
}
