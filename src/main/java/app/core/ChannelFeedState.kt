package app.core

import info.garlalix.news.model.NewsSource
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * What the channel screen shows: the big channel [entries] with the [selected] one, the channel
 * types under each, the news [sources] with the user's [favoriteIds], and the id of the user's own
 * channel ([selectedChannelId], whose types list favourite sources only). [flow] carries the rows
 * built from it.
 */
class ChannelFeedState(
    val entries: List<Entry>,
    var selected: Int,
    var channelTypes: List<FeedItemN>,
    var sources: List<NewsSource>,
    var favoriteIds: Set<Long>,
    var selectedChannelId: Long,
) {
    val flow: MutableStateFlow<List<Any>> = MutableStateFlow(emptyList())

    /** A big channel: its id and title, and its state in the row (1 selected, -1 before, -2 after). */
    class Entry(val id: Long, val title: String, var state: Int = 0)
}
