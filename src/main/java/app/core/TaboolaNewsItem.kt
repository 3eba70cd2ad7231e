/*
 * Wraps a TaboolaNews as a diffable list row. Both the identity check and the content check use
 * equals, which compares data only, and hashCode is derived from data's hash.
 */
package app.core

import info.garlalix.news.model.TaboolaNews

class TaboolaNewsItem(val data: TaboolaNews) : DiffItem {
    /** The row's news, as its click and visibility handlers name it. */
    val news: TaboolaNews
        get() = data

    override fun areItemsTheSame(newItem: DiffItem): Boolean = this == newItem

    override fun areContentsTheSame(newItem: DiffItem): Boolean = this == newItem

    override fun equals(other: Any?): Boolean = this === other || (other is TaboolaNewsItem && data == other.data && "home_trending" == "home_trending")

    override fun hashCode(): Int = data.hashCode() * 31 + 1512414341

    override fun toString(): String = "TaboolaNewsItemUiState(data=$data, from=home_trending)"
}
