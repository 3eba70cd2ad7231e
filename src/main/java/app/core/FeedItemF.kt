package app.core

/** The empty-state row of a comment list (no comments yet), with its [text]. */
data class FeedItemF(@JvmField val text: String?) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is FeedItemF

    override fun areContentsTheSame(newItem: DiffItem): Boolean = newItem == this
}
