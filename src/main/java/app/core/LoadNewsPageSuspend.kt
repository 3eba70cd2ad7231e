package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

// Loads the next page of read or bookmarked news once the previous load job has finished.
class LoadNewsPageSuspend(
    private val it: Job?,
    private val viewModel: ReadViewModel2,
    private val isLoadMore: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Waiting for the previous job keeps loads in order, so two loads never read and advance
        // viewModel.page at once.
        if (it != null && it.isActive) {
            AppInstalledChecker.awaitCompletion(it)
        }
        val mode = viewModel.mode()
        val page: List<*>

        // Any mode other than READ loads bookmarks. Both sources fetch 20 items per page.
        page = if (mode != ListMode.READ) {
            Analytics.newsRepository().getBookmarkPage(viewModel.page, 20)
        } else {
            Analytics.newsRepository().loadReadNewsPage(viewModel.page, 20)
        }
        val items = AppInstalledChecker.buildNewsItems(if (viewModel.mode() == ListMode.READ) "read" else "bookmark", page)
        // The page advances only after a non-empty result, so an empty page is requested again
        // next time and hasMore is false.
        if (!page.isEmpty()) {
            viewModel.page++
        }
        val state = viewModel.state
        val bookmarkLoaded: BookmarkLoaded = if (isLoadMore) {
            // Load-more requires state.value to already be a FeedState. The new page goes after
            // the items already held.
            BookmarkLoaded((state.value as FeedState).items + items, !page.isEmpty())
        } else {
            BookmarkLoaded(items, !page.isEmpty())
        }
        state.value = bookmarkLoaded
    }
}
