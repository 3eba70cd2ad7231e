/*
 * Streams the number of bookmarked news to the owner, re-running the count whenever the bookmark
 * table changes.
 */
package app.core

class BookmarkCountCollector(private val owner: BookmarkCountOwner) {
    suspend fun collect() {
        val dao = Analytics.repository().database.bookmarkDao()
        val query = RoomStatement.acquire(0, "SELECT COUNT(newsId) FROM NewsBookmarkEntity")
        // Listing NewsBookmarkEntity tells Room which writes invalidate the flow.
        RoomCoroutines.createFlow(
            dao.db, arrayOf("NewsBookmarkEntity"),
            BookmarkCountQuery(dao, query, 0)
        ).collect(BookmarkCountSink(owner, 1))
    }
}
