package app.core

import info.garlalix.news.model.NewsSource

class FeedRefreshCoroutine(
    private val repository: NewsRepository,
    private val source: NewsSource
) {
    suspend fun run() {
        val flow = SharedEventBus.flowFor(FeedState::class.java)
        // Runs the refresh action against the shared event-bus flow for FeedState.
        ActivityTracker2.runWith(flow, RefreshFeedAction(repository, source))
    }
}
