package app.core

/**
 * A channel type row of the channel lists: its big type, its tag and name, and its state (1 is
 * the selected or expanded one; -1 and -2 are the rows just before and after the selected one).
 */
data class FeedItemN(
    val bigTypeId: Long,
    val tagId: Long,
    val tagName: String,
    val bgType: Int
) : DiffItem {
    val id: Long get() = tagId
    val state: Int get() = bgType
    val type: Int get() = bgType
    val label: String get() = tagName
    val title: String get() = tagName
    val name: String get() = tagName

    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is FeedItemN && newItem.bigTypeId == bigTypeId && newItem.tagId == tagId

    override fun areContentsTheSame(newItem: DiffItem): Boolean = newItem == this
}
