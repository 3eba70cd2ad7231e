package app.core

/**
 * A list page that loaded: [items] are the rows so far and [hasMore] tells whether another page
 * may follow (the last fetch returned anything).
 */
data class BookmarkLoaded(
    override val items: List<Any?>,
    val hasMore: Boolean,
) : FeedState(items)
