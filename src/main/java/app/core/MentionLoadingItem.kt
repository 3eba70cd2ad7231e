package app.core

/** The row the mention list shows while its first page loads. */
object MentionLoadingItem : LoadingItem, DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem === this

    override fun areContentsTheSame(newItem: DiffItem): Boolean = newItem === this
}
