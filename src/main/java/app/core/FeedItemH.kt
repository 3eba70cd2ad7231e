package app.core

/** The loading row of a comment list: shown while the list is still being fetched. */
class FeedItemH : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is FeedItemH

    override fun areContentsTheSame(newItem: DiffItem): Boolean = newItem is FeedItemH
}
