/*
 * Fetches the next page of a channel's news, 20 at a time, and turns the result into a FeedState
 * for ChannelViewModel's state. A successful fetch advances loader.page, so a failed page is
 * requested again next time.
 */
package app.core

import info.garlalix.news.model.NewsSource

suspend fun loadNewsFeed(job: ActiveJob?, loader: ChannelViewModel, newsSource: NewsSource, refresh: Boolean) {
    val state = loader.state
    // Wait for a load still running before fetching the next page.
    if (job != null && job.isActive) {
        AppInstalledChecker.awaitJob(job)
    }
    val result = Analytics.repository().fetchChannelNews(newsSource.id, loader.page, 20)
    val error = result.exceptionOrNull()
    val newState: FeedState
    if (error == null) {
        val list = result.getOrNull() as List<*>
        loader.page++
        val mappedArticles = AppInstalledChecker.mapArticles("channel_homepage", list)
        // On refresh the new page goes first and later duplicates by news id are dropped, so new
        // [3, 2] with old [2, 1] gives [3, 2, 1], keeping item 2 from the new page.
        val items = if (refresh) {
            val merged = mappedArticles + (state.value as FeedState).items
            val seenKeys = HashSet<Long>()
            val list2 = ArrayList<Any?>()
            for (item in merged) {
                val collectionKey = (item as NewsItemState).news.id
                if (seenKeys.add(collectionKey)) {
                    list2.add(item)
                }
            }
            list2
        } else {
            mappedArticles
        }
        // The second argument is true only when the fetched page had at least one article.
        newState = ListLoaded(items, !mappedArticles.isEmpty())
    } else {
        // On failure, existing items are kept as a ListLoaded unless this is a refresh or there
        // are none; otherwise EmptyResult carries them with the refresh flag.
        newState = if ((state.value as FeedState).items.isNotEmpty() && !refresh) {
            ListLoaded((state.value as FeedState).items, loader.page > 0)
        } else {
            EmptyResult((state.value as FeedState).items, refresh)
        }
    }
    state.updateState(null, newState)
}
