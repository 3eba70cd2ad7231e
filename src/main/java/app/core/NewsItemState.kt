package app.core

import info.garlalix.news.model.News

/**
 * One news row of the feed: the [news], the card [style] it is drawn with, the [section] (list
 * or scene) it came from and any [extra] the row carries.
 */
data class NewsItemState(
    val news: News,
    val style: Int = 0,
    val section: String? = null,
    val extra: Any? = null,
) : ListItem, DiffItem {
    /** Edit mode: whether the row shows its select box, and whether it is ticked. */
    var showSelect: Boolean = false
    var selected: Boolean = false
    val isSelected: Boolean get() = selected

    /** The follow button of the row's source. */
    var isFollowing: Boolean = false
    var isFollowLoading: Boolean = false

    override val value: Any? get() = news

    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is NewsItemState && newItem.news.id == news.id

    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is NewsItemState && newItem == this && newItem.selected == selected &&
            newItem.showSelect == showSelect && newItem.isFollowing == isFollowing &&
            newItem.isFollowLoading == isFollowLoading
}
