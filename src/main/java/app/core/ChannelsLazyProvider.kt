package app.core

import com.elteren.news.radar.ui.follow.ChannelsActivity

/** Builds the adapters of ChannelsActivity: kind 0 the channel list, any other kind the source list. */
class ChannelsLazyProvider(private val activity: ChannelsActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any = if (kind == 0) ChannelTypesAdapter(activity) else ChannelsAdapter(activity)
}
