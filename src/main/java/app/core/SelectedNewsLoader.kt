/*
 * Collects the selected news entries from the current feed and stores them as bookmark entities
 * through a database task. It then publishes a loaded state without those entries.
 */
package app.core

import info.garlalix.news.model.News

// Stores the selected news items and removes them from the shown list.
suspend fun BookmarkViewModel.loadSelectedNews() {
    val state = feedState
    val selectedItems: MutableList<NewsItemState> = mutableListOf()
    val selectedNewsList: MutableList<News> = mutableListOf()
    // The state must be a FeedState here and, later, also a LoadedState, or the casts throw.
    val feedState = state.value as FeedState
    feedState.items.filterIsInstance<NewsItemState>().forEach { newsItemState ->
        if (newsItemState.isSelected) {
            selectedItems.add(newsItemState)
            selectedNewsList.add(newsItemState.news)
        }
    }
    val newsRepository = Analytics.newsRepository()
    // The time is read once per item, so entries saved in one call may carry slightly different
    // times.
    val bookmarked = selectedNewsList.map { it.toBookmarkEntity(System.currentTimeMillis()) }
    val tracker = newsRepository.database.impressionDurationTracker()
    RoomCoroutines.execute(tracker.context as LocalDatabase, TaskCallable(6, tracker, bookmarked.toTypedArray()))
    val loadedState = state.value as LoadedState
    // Removal is by set membership: every item equal to a selected one is dropped, and the rest
    // keep their order.
    val afterUpdate = (state.value as FeedState).items - selectedItems.toSet()
    state.value = LoadedState(afterUpdate, loadedState.hasMore)
}
