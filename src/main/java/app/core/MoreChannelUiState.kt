/*
 * Diff item in which any two instances count as the same item, while their contents match only
 * when count is equal.
 */
package app.core

data class MoreChannelUiState(@JvmField val count: Int) : DiffItem {
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is MoreChannelUiState && newItem.count == count
    }

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is MoreChannelUiState
    }
}
