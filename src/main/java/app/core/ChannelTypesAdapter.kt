package app.core

import com.elteren.news.radar.ui.follow.ChannelsActivity

/** The channel list of ChannelsActivity (ChannelsViewModel.ChannelType rows); a tap selects the channel. */
class ChannelTypesAdapter(val activity: ChannelsActivity) : ListHandler()
