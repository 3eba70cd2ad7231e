package app.core

// The states of a paged list under the names the row builders use (see FeedState).

/** Nothing loaded yet. */
typealias IdleState = DataList

/** A page is being fetched. */
typealias LoadingState = ListData

/** The last load finished. */
typealias SuccessState = BookmarkLoaded

/** The last load failed; the rows loaded before stay. */
typealias ErrorState = EmptyResult
