package app.core

/** Posted on the event bus when the user bookmarks a news ([bookmarked] true) or removes it. */
data class BookmarkAction2(@JvmField val newsId: Long, @JvmField val bookmarked: Boolean)
