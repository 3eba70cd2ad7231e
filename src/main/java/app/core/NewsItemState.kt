package app.core

import info.garlalix.news.model.News

/**
 * One news row of a list (feed, bookmarks, read history, hot news): the [news], whether the row
 * is [selected] and whether it [showSelect]s its select box (edit mode), and the list it came
 * [from], which is also the scene reported when it is opened.
 */
open class NewsItemState(
    @get:JvmName("news") val news: News,
    var selected: Boolean = false,
    val showSelect: Boolean = false,
    val from: String? = null,
) : ListItem, DiffItem, NewsListItem {
    // Open (not a data class) so that a page's lead row (the summary's header) can be a news row of its own kind.
    fun copy(news: News = this.news, selected: Boolean = this.selected, showSelect: Boolean = this.showSelect, from: String? = this.from) =
        NewsItemState(news, selected, showSelect, from)

    override fun equals(other: Any?): Boolean = other is NewsItemState && other.javaClass == javaClass &&
        other.news == news && other.selected == selected && other.showSelect == showSelect && other.from == from &&
        other.isFollowing == isFollowing && other.isFollowLoading == isFollowLoading

    override fun hashCode(): Int = java.util.Objects.hash(news, selected, showSelect, from)

    override fun toString(): String = "NewsItemState(news=$news, selected=$selected, showSelect=$showSelect, from=$from)"

    val data: News get() = news
    val item: News get() = news
    val newsJson: News get() = news
    val isSelected: Boolean get() = selected
    val isRead: Boolean get() = news.isRead

    /** As a [NewsListItem] (the feed registry's news rows): the list it came from is its scene. */
    override val action: String get() = from.orEmpty()

    override fun getNews(): News = news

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
