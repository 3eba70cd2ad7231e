package app.core

/** A pushed news in the notifications list. Two items are the same when they hold the same news. */
data class NotificationItem(@JvmField val news: NewsPushEntity) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is NotificationItem && newItem.news.newsId == news.newsId

    override fun areContentsTheSame(newItem: DiffItem): Boolean = this == newItem
}
