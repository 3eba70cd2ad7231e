package app.core

import info.garlalix.news.model.TaboolaNews

/** A refreshable list's state under the name the feeds and comments read it by. */
typealias RefreshState = FeedState

/** Nothing loaded yet. */
fun EmptyFeedState(): FeedState = DataList()

/** A load runs over [items]; [loadingMore] when it appends past the end rather than reloading. */
fun LoadingFeedState(items: List<Any?>, loadingMore: Boolean): FeedState = ListData(items, loadingMore)

/** A finished load of [items]; [hasMore] when further pages follow. */
fun LoadedFeedState(items: List<Any?>, hasMore: Boolean): FeedState = BookmarkLoaded(items, hasMore)

/** Whether an automatic refresh should start now (see [FeedState.needsRefresh]). */
fun FeedState.shouldRefresh(force: Boolean): Boolean = needsRefresh(force)

/** The list rows of cached Taboola news. */
fun List<TaboolaNews>.toItems(): List<TaboolaNewsItem> = map { TaboolaNewsItem(it) }

/** Whether the list may be loaded again now: with [force] always, else when no load is running. */
fun FeedState.canRefresh(force: Boolean): Boolean = force || !isLoading()
