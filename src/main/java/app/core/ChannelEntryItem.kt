package app.core

/** A row of the tab editor: one home tab. */
data class ChannelEntryItem(@JvmField val info: ChannelInfo) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is ChannelEntryItem && newItem.info.key == info.key

    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is ChannelEntryItem && newItem.info == info
}
