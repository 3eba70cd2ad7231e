/*
 * Rebuilds the channel feed from a ChannelFeedState and pushes it to the state's flow. select
 * first marks each entry relative to the selected index. Only if some mark changed does it emit
 * feed items for the entries. It then always emits the channel types of the selected entry with
 * their matching sources, so flow receives one or two states, in that order.
 */
package app.core

import app.core.ChannelFeedState as FeedState

class NewsFeedSelector(private val state: FeedState) {

    fun select(): Boolean {
        val sizes = mutableListOf<Any>()
        var changed = false

        // Check state changes: -1 before the selected entry, 1 selected, -2 after it, 0 for the rest
        state.entries.forEachIndexed { index, mediumModel ->
            if (index == state.selected - 1) {
                if (mediumModel.state != -1) {
                    mediumModel.state = -1
                    changed = true
                }
            } else if (index == state.selected) {
                if (mediumModel.state != 1) {
                    mediumModel.state = 1
                    changed = true
                }
            } else if (index == state.selected + 1) {
                if (mediumModel.state != -2) {
                    mediumModel.state = -2
                    changed = true
                }
            } else {
                if (mediumModel.state != 0) {
                    mediumModel.state = 0
                    changed = true
                }
            }
        }

        if (changed) {
            val sta = state.entries.map {
                FeedItemN(
                    it.id, it.id, it.title, it.state
                )
            }.toList()
            sizes.add(ChannelTypeDataState(sta))
        }

        // selected must be a valid index into entries, or this lookup throws.
        val bigType = state.entries[state.selected].id
        val list2 = mutableListOf<Any>()
        val st = state.channelTypes.filter { it.bigTypeId == bigType }
        st.forEach {
            list2.add(FeedItemN(it.bigTypeId, it.id, it.title, it.bgType))
            if (it.bgType == 1) {
                // When the selected entry is the selected channel, sources are matched by favorite
                // ids; otherwise they are matched by category. Each match adds one FeedItemB
                // wrapping a copy of the channel type, placed after that type's header item.
                if (bigType == state.selectedChannelId) {
                    state.sources.filter { m ->
                        (m.tagId == it.id) && state.favoriteIds.contains(m.id)
                    }.forEach { list2.add(FeedItemB(it.copy())) }
                } else {
                    state.sources.filter { m ->
                        (m.tagId == it.id) && (m.tagCategoryId == it.bigTypeId)
                    }.forEach { list2.add(FeedItemB(it.copy())) }
                }
            }
        }
        sizes.add(ChannelDataState(ArrayList(list2)))
        state.flow.value = sizes
        // The result is true whether or not any mark changed.
        return true
    }
}
