package app.core

/**
 * The state of a paged news list. DataList is the idle start, ListData a load in flight
 * (hasMore true when it appends a page), BookmarkLoaded a finished load and EmptyResult a failed
 * one. Every state keeps the items shown so far.
 */
sealed class FeedState(open val items: List<Any?>) {

    /** The news rows of the list. */
    val cards: List<NewsCard> get() = items.filterIsInstance<NewsCard>()

    /** The same state over [newItems]. */
    fun withItems(newItems: List<Any?>): FeedState = when (this) {
        is DataList -> DataList(newItems)
        is ListData -> ListData(newItems, hasMore)
        is BookmarkLoaded -> copy(items = newItems)
        is EmptyResult -> copy(items = newItems)
    }

    /** True while a page is being fetched. */
    fun isLoading(): Boolean = this is ListData

    /** True while the first page is being fetched again (pull to refresh). */
    fun isRefreshing(): Boolean = this is ListData && !hasMore

    /**
     * True when the list should be fetched from the first page: nothing has been loaded yet, or
     * the last load failed and left nothing to show. With [force] a failed load always counts.
     */
    fun needsRefresh(force: Boolean): Boolean = when (this) {
        is DataList -> true
        is EmptyResult -> force || items.isEmpty()
        else -> false
    }

    /**
     * True when a further page may be requested: no load is running and the last one said more
     * pages exist. With [afterError] a failed load may also be retried.
     */
    fun canReload(afterError: Boolean): Boolean = when (this) {
        is BookmarkLoaded -> hasMore
        is EmptyResult -> afterError
        else -> false
    }

    /** The same as [canReload], as the list's paging asks it. */
    fun canLoad(afterError: Boolean): Boolean = canReload(afterError)
}

/** A finished load: [items] to show and whether [hasMore] pages follow. */
data class BookmarkLoaded(override val items: List<Any?>, val hasMore: Boolean) : FeedState(items)

/** A failed load: the [items] kept from before and whether there were any to keep. */
data class EmptyResult(override val items: List<Any?>, val hasItems: Boolean) : FeedState(items)

typealias LoadedState = BookmarkLoaded
typealias ListLoaded = BookmarkLoaded
typealias ListState = FeedState
typealias FeedFetched = BookmarkLoaded
typealias FeedFetchFailed = EmptyResult

// The states of the hot news list: loading, loaded and failed.
typealias NewsLoading = ListData
typealias NewsLoaded = BookmarkLoaded
typealias NewsFailed = EmptyResult
