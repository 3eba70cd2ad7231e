package app.core

import com.elteren.news.radar.ui.follow.ChannelsActivity

/** The source list of ChannelsActivity: the sources of the selected channel (NewsSource rows). */
class ChannelsAdapter(val activity: ChannelsActivity) : ListHandler()
