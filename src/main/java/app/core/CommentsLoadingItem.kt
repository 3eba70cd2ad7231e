package app.core

/** The row of a comment list while its first page loads; [retry] loads again. */
data class CommentsLoadingItem(@JvmField val retry: CommentsRetry) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is CommentsLoadingItem

    override fun areContentsTheSame(newItem: DiffItem): Boolean = newItem == this
}
