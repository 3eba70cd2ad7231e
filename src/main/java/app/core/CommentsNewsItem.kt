package app.core

import info.garlalix.news.model.News

/** The news row on top of a comment list opened from a mention or a push. */
data class CommentsNewsItem(@JvmField val news: News) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is CommentsNewsItem && newItem.news.id == news.id

    override fun areContentsTheSame(newItem: DiffItem): Boolean = newItem == this
}
