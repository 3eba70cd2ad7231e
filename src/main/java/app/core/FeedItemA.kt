package app.core

/**
 * The notification-access card of a feed list; from names the feed it sits in. A list holds at
 * most one, so any two cards are the same item.
 */
data class FeedItemA(val from: String) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is FeedItemA

    override fun areContentsTheSame(newItem: DiffItem): Boolean = newItem == this
}
