package app.core

/** The last fixed row of the tab editor, after LeadingExtraItem. */
object TrailingExtraItem : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem === this

    override fun areContentsTheSame(newItem: DiffItem): Boolean = newItem === this
}
