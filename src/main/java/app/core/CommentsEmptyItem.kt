package app.core

/** The row of a comment list without comments. */
object CommentsEmptyItem : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem === this

    override fun areContentsTheSame(newItem: DiffItem): Boolean = newItem === this
}
