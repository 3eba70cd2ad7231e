package app.core

import info.garlalix.news.model.News

/**
 * One news row of a list (feed, bookmarks, read history, hot news): the [news], whether the row
 * is [selected] and whether it [showSelect]s its select box (edit mode), and the list it came
 * [from], which is also the scene reported when it is opened.
 */
data class NewsItemState(
    val news: News,
    var selected: Boolean = false,
    val showSelect: Boolean = false,
    val from: String? = null,
) : ListItem, DiffItem {
    val data: News get() = news
    val item: News get() = news
    val newsJson: News get() = news
    val isSelected: Boolean get() = selected
    val isRead: Boolean get() = news.isRead

    /** The follow button of the row's source, where the row shows one. */
    var isFollowing: Boolean = false
    var isFollowLoading: Boolean = false

    override val value: Any? get() = news

    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is NewsItemState && newItem.news.id == news.id

    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is NewsItemState && newItem == this && newItem.isFollowing == isFollowing &&
            newItem.isFollowLoading == isFollowLoading

    /** Set for a row that should flash once when next bound (a newly highlighted notification). */
    var animate: Boolean = false
}

/** The same row under the name the bookmark and hot-news lists use. */
typealias NewsCard = NewsItemState

/** Rows for the news of a feed page shown in [scene]. */
fun toNewsCards(scene: String, list: List<News>): List<NewsCard> = list.map { NewsItemState(it, from = scene) }
