/*
 * Applies news change events to two pieces of UI state. For each event it first patches the
 * optional selected header item. It then derives a new item list from newsFlow's current FeedState
 * and publishes it back through newsFlow. Items are matched by news id, and changed items are
 * copies, so unchanged items are reused.
 */
package app.core

import info.garlalix.news.model.News
import kotlinx.coroutines.flow.FlowCollector as EventCollector

class NewsUpdateCollector(
    val newsFlow: StateHolder,
    val selectedFlow: StateHolder?,
    val removeMatched: Boolean,
) : EventCollector<NewsChangeEvent> {

    override suspend fun emit(value: NewsChangeEvent) {
        val type = value.type
        val changedNews = value.news
        val previous = newsFlow.value as FeedState

        // Mirror the change into the selected item, if any.
        if (selectedFlow != null) {
            val sel = selectedFlow.value as SummaryHeaderItemState?
            if (sel != null) {
                val updated = when (type) {
                    // Only like and comment changes touch the header, and only on a matching id;
                    // it takes the event's like flag and both counts at once. Other events write
                    // sel back unchanged.
                    NewsChangeType.LIKE_CHANGE, NewsChangeType.COMMENT_CHANGE ->
                        if (sel.news.id == changedNews.id) {
                            val n: News = sel.news.copy()
                            n.isLike = changedNews.isLike
                            n.likeCount = changedNews.likeCount
                            n.commentCount = changedNews.commentCount
                            SummaryHeaderItemState(n, sel.isFollow, sel.isFollowLoading)
                        } else sel
                    else -> sel
                }
                selectedFlow.updateState(null, updated)
            }
        }

        // Branches on the ordinal, so reordering NewsChangeType constants changes which branch
        // runs; an ordinal above 4 throws.
        val updatedList: List<NewsItemState> = when (type.ordinal) {
            0 -> AppInstalledChecker.mergeEvent(previous, value)
            1 -> {
                // Without removeMatched the list is republished as is.
                if (removeMatched) {
                    (previous.items as Iterable<NewsItemState>).filter { it.news.id != changedNews.id }
                } else {
                    previous.items as List<NewsItemState>
                }
            }
            2 -> {
                val src = previous.items as Iterable<NewsItemState>
                val dst = ArrayList<NewsItemState>(CollectionUtils.sizeOrDefault(src, 10))
                for (item in src) {
                    dst.add(
                        if (item.news.id == changedNews.id && !item.news.isRead) {
                            item.copy(news = item.news.copy().also { it.isRead = true })
                        } else item
                    )
                }
                dst
            }
            3 -> {
                val src = previous.items as Iterable<NewsItemState>
                val dst = ArrayList<NewsItemState>(CollectionUtils.sizeOrDefault(src, 10))
                for (item in src) {
                    dst.add(
                        if (item.news.id == changedNews.id && !item.news.isTrending) {
                            item.copy(news = item.news.copy().also { it.isTrending = true })
                        } else item
                    )
                }
                dst
            }
            4 -> {
                val src = previous.items as Iterable<NewsItemState>
                val dst = ArrayList<NewsItemState>(CollectionUtils.sizeOrDefault(src, 10))
                for (item in src) {
                    dst.add(
                        if (item.news.id == changedNews.id && item.news.commentCount != changedNews.commentCount) {
                            item.copy(news = item.news.copy(commentCount = changedNews.commentCount))
                        } else item
                    )
                }
                dst
            }
            else -> throw IllegalStateFailure(0)
        }

        // The list is published even when no item changed.
        AppInstalledChecker.publishList(newsFlow, updatedList)
    }
}
