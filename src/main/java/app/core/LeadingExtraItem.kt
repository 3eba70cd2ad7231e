package app.core

/** The first of the two fixed rows after the tabs of the tab editor. */
object LeadingExtraItem : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem === this

    override fun areContentsTheSame(newItem: DiffItem): Boolean = newItem === this
}
