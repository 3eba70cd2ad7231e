package app.core

import com.elteren.news.radar.ui.me.news.MeBookmarkActivity
import kotlinx.coroutines.flow.FlowCollector

/** Shows each bookmark list state on the bookmarks page: kind 0 submits the state's rows to the list. */
class BookmarkCollector(private val activity: MeBookmarkActivity, private val kind: Int) :
    FlowCollector<FeedState> {
    override suspend fun emit(value: FeedState) {
        activity.adapter.submitList(value.items)
    }
}
