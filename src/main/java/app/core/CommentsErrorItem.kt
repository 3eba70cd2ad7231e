package app.core

/** The row of a comment list whose load failed; tapping it runs [retry]. */
data class CommentsErrorItem(@JvmField val retry: CommentsRetry) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is CommentsErrorItem

    override fun areContentsTheSame(newItem: DiffItem): Boolean = newItem == this
}
