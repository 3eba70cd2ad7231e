package app.core

import info.garlalix.news.model.NewsSource

/** The row shown when a list loaded and is empty (the notifications list's empty row, ItemTypeMatcher 19). */
object EmptyItem : DiffItem, NewsCardItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem === this

    override fun areContentsTheSame(newItem: DiffItem): Boolean = newItem === this
}

/** The row at the end of a list while its next page loads. */
object LoadingMoreItem : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem === this

    override fun areContentsTheSame(newItem: DiffItem): Boolean = newItem === this
}

/** The row that stands for a whole list that is loading or failed (shown as the loading row); [retry] loads it again. */
data class StatusItem(@JvmField val retry: Any?) : DiffItem, LoadingItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is StatusItem

    override fun areContentsTheSame(newItem: DiffItem): Boolean = this == newItem
}

/** The header of a channel's news list: the channel itself. */
data class SourceHeaderItem(@JvmField val source: NewsSource) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is SourceHeaderItem && newItem.source.id == source.id

    override fun areContentsTheSame(newItem: DiffItem): Boolean = this == newItem
}

/**
 * A pushed news in the notifications list, whether it was pushed [today] and whether the date
 * header shows above it ([showDateHeader]).
 */
data class NotificationRow(
    @JvmField val item: NotificationItem,
    @JvmField val today: Boolean,
    @JvmField val showDateHeader: Boolean
) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is NotificationRow && newItem.item.news.newsId == item.news.newsId

    override fun areContentsTheSame(newItem: DiffItem): Boolean = this == newItem
}

/**
 * A sort key of the notifications list: [kind] 24 orders by push time, latest first, and any
 * other kind by news id, highest first, which breaks ties between pushes of the same time.
 */
class NotificationSortKey(@JvmField val kind: Int) : (NotificationItem) -> Comparable<*>? {
    override fun invoke(item: NotificationItem): Comparable<*>? =
        if (kind == 24) -item.news.pushedTime else -item.news.newsId
}
