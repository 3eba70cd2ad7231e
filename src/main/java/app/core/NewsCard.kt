package app.core

import info.garlalix.news.model.News

/**
 * A saved or read news row: the [news], whether it is [selected] in edit mode, whether it was
 * read and the list it was opened [from].
 */
data class NewsCard(
    val news: News,
    var selected: Boolean = false,
    val isRead: Boolean = false,
    val from: String? = null,
) : ListItem, DiffItem {
    val data: News get() = news
    val item: News get() = news
    val isSelected: Boolean get() = selected

    override val value: Any? get() = news

    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is NewsCard && newItem.news.id == news.id

    override fun areContentsTheSame(newItem: DiffItem): Boolean = newItem == this
}
