/*
 * Header row of a news summary. It is the same item when the news ids match, and has the same
 * contents only when all fields, isFollow included, are equal.
 */
package app.core

import info.garlalix.news.model.News

data class SummaryHeaderItemUiState(
    val data: News,
    var isFollow: Boolean,
    val isFollowLoading: Boolean,
) : SummaryItemState(data) {

    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is SummaryHeaderItemUiState && newItem.data.id == data.id

    override fun areContentsTheSame(newItem: DiffItem): Boolean = this == newItem
}
