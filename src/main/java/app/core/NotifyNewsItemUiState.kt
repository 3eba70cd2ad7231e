/*
 * News row state for diffed lists. Identity and content both use data-class equality, so any field
 * change counts as a new item.
 */
package app.core

data class NotifyNewsItemUiState(
    val newsItem: NewsItemState,
    val isToday: Boolean,
    val isTimeItemVisible: Boolean
) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = this == newItem

    override fun areContentsTheSame(newItem: DiffItem): Boolean = this == newItem
}
