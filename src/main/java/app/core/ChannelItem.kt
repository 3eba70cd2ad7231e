package app.core

import info.garlalix.news.model.NewsSource

/** A row of the channel lists: one news source with its follow state. */
data class ChannelItem(@JvmField val channel: NewsSource) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is ChannelItem && newItem.channel.id == channel.id

    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is ChannelItem && newItem.channel == channel
}
