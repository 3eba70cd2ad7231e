package app.core

import info.garlalix.news.model.TaboolaNews

/** Where a refreshable list stands, with the items it shows meanwhile. */
sealed class RefreshState(val items: List<Any?>) {
    open fun isLoading(): Boolean = false

    /** Whether an automatic refresh should start now: never while loading, else when [force]d or empty. */
    fun shouldRefresh(force: Boolean): Boolean = !isLoading() && (force || items.isEmpty())
}

/** Nothing loaded yet. */
class EmptyFeedState : RefreshState(emptyList())

/** A load runs; [loadingMore] when it appends past the end rather than reloading. */
class LoadingFeedState(items: List<Any?>, val loadingMore: Boolean) : RefreshState(items) {
    override fun isLoading(): Boolean = true
}

/** The load is done; [endReached] when no more pages follow. */
class LoadedFeedState(items: List<Any?>, val endReached: Boolean) : RefreshState(items)

/** The list rows of cached Taboola news. */
fun List<TaboolaNews>.toItems(): List<TaboolaNewsItem> = map { TaboolaNewsItem(it) }
