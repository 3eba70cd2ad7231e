package app.core

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import info.garlalix.news.datasource.local.NewsDatabase
import info.garlalix.news.datasource.network.model.NetworkDefaultResult
import info.garlalix.news.datasource.network.model.NetworkNews
import info.garlalix.news.model.News
import info.garlalix.news.model.NewsSource
import java.util.concurrent.Callable

/**
 * The news the app shows and the user's reactions to them, over the news API. Reports answer
 * true when the server took them (code 0).
 */
class NewsRepository(private val apiClient: NewsApiClient) {

    private fun language(): String = Analytics.settings().languageCode

    val newsDatabase: NewsDatabase
        get() = NewsDatabase.getDb(Analytics.application())

    /** Deletes the cached news stored before time (milliseconds). */
    suspend fun deleteNewsBefore(time: Long) {
        val db = newsDatabase
        CoroutinesRoom.execute(db, true, Callable {
            val statement = db.compileStatement("DELETE FROM NewsCacheEntity WHERE createAt < ?")
            statement.bindLong(1, time)
            db.beginTransaction()
            try {
                statement.executeUpdateDelete()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
                statement.close()
            }
        })
    }

    suspend fun isNewsBookmarked(newsId: Long): Boolean {
        val db = newsDatabase
        val statement = RoomStatement.acquire(1, "SELECT COUNT(newsId) FROM NewsBookmarkEntity WHERE newsId = ?")
        statement.bindLong(1, newsId)
        return CoroutinesRoom.execute(db, false, CancellationSignal(), Callable {
            val cursor = db.query(statement)
            try {
                cursor.moveToFirst() && cursor.getInt(0) > 0
            } finally {
                cursor.close()
                statement.release()
            }
        })
    }

    private suspend fun count(sql: String): Int {
        val db = newsDatabase
        val statement = RoomStatement.acquire(0, sql)
        return CoroutinesRoom.execute(db, false, CancellationSignal(), Callable {
            val cursor = db.query(statement)
            try {
                if (cursor.moveToFirst()) cursor.getInt(0) else 0
            } finally {
                cursor.close()
                statement.release()
            }
        })
    }

    /** How many news the user has read (the Me tab's count). */
    suspend fun readNewsCount(): Int = count("SELECT COUNT(*) FROM NewsReadEntity")

    /** How many news the user has bookmarked. */
    suspend fun bookmarkCount(): Int = count("SELECT COUNT(*) FROM NewsBookmarkEntity")

    /** Removes the bookmarks of these news. */
    suspend fun deleteBookmarks(newsIds: List<Long>) {
        if (newsIds.isEmpty()) return
        val db = newsDatabase
        val placeholders = newsIds.joinToString(",") { "?" }
        CoroutinesRoom.execute(db, true, Callable {
            val statement = db.compileStatement("DELETE FROM NewsBookmarkEntity WHERE newsId IN ($placeholders)")
            newsIds.forEachIndexed { index, id -> statement.bindLong(index + 1, id) }
            db.beginTransaction()
            try {
                statement.executeUpdateDelete()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
                statement.close()
            }
        })
    }

    /** Which of these mention ids the user has already opened. */
    suspend fun readMentionIds(ids: List<String>): Set<String> {
        if (ids.isEmpty()) return emptySet()
        val db = newsDatabase
        val placeholders = ids.joinToString(",") { "?" }
        val statement = RoomStatement.acquire(ids.size, "SELECT id FROM NotiMentionsEntity WHERE id IN ($placeholders)")
        ids.forEachIndexed { index, id -> statement.bindString(index + 1, id) }
        return CoroutinesRoom.execute(db, false, CancellationSignal(), Callable {
            val cursor = db.query(statement)
            try {
                val found = HashSet<String>()
                while (cursor.moveToNext()) found.add(cursor.getString(0))
                found
            } finally {
                cursor.close()
                statement.release()
            }
        })
    }

    /** Records that the user opened this mention. */
    suspend fun markMentionRead(id: String, authId: String, createTime: String) {
        val db = newsDatabase
        CoroutinesRoom.execute(db, true, Callable {
            val statement = db.compileStatement("INSERT OR REPLACE INTO NotiMentionsEntity (id, authId, createTime) VALUES (?, ?, ?)")
            statement.bindString(1, id)
            statement.bindString(2, authId)
            statement.bindString(3, createTime)
            try {
                statement.executeInsert()
            } finally {
                statement.close()
            }
        })
    }

    /** The stored news sources (the channel list), by channel. */
    suspend fun loadSources(): List<NewsSource> {
        val db = newsDatabase
        val statement = RoomStatement.acquire(
            0,
            "SELECT id, title, iconUrl, website, phoneNumber, email, about, address, tagId, tagName, tagCategoryId, tagCategoryName " +
                "FROM NewsSourceEntity ORDER BY tagCategoryId, tagId, id"
        )
        return CoroutinesRoom.execute(db, false, CancellationSignal(), Callable {
            val cursor = db.query(statement)
            try {
                val sources = ArrayList<NewsSource>(cursor.count)
                while (cursor.moveToNext()) {
                    sources.add(
                        NewsSource(
                            cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                            cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7),
                            cursor.getLong(8), cursor.getString(9), cursor.getLong(10), cursor.getString(11),
                        )
                    )
                }
                sources
            } finally {
                cursor.close()
                statement.release()
            }
        })
    }

    private fun Result<NetworkDefaultResult>.accepted(): Boolean = getOrNull()?.code == 0

    suspend fun reportView(newsId: Long, sourceId: Long): Boolean =
        apiClient.viewNews(newsId, language()).accepted()

    suspend fun reportFake(newsId: Long, sourceId: Long): Boolean =
        apiClient.requestFakeNews(newsId, language()).accepted()

    /** isLike is 1 for a like and 0 to take it back. */
    suspend fun reportLike(newsId: Long, sourceId: Long, isLike: Int): Boolean =
        apiClient.likeNews(isLike, newsId, language()).accepted()

    suspend fun reportNotInterest(newsId: Long, sourceId: Long): Boolean =
        apiClient.uninterestNews(newsId, language()).accepted()

    suspend fun reportFeedback(newsId: Long, sourceId: Long, feedback: String): Boolean =
        apiClient.sendFeedback(newsId, feedback, language()).accepted()

    /** The news with this id from the server (news/id), as a push or deep link opens it. */
    suspend fun getPushNewsById(newsId: Long): Result<News?> =
        apiClient.fetchNewsById(newsId).map { list ->
            (list.firstOrNull() as NetworkNews?)?.toNews()
        }

    /** The news with this id from the server (news/id), as a list of at most one. */
    suspend fun getNewsByNewsId(newsId: Long): Result<List<News>> =
        apiClient.fetchNewsById(newsId).map { list -> list.filterIsInstance<NetworkNews>().map { it.toNews() } }

    /** Today's hot news (news/dailyhot). */
    suspend fun fetchHotNews(): Result<List<News>> =
        apiClient.fetchDailyHot().map { list -> list.filterIsInstance<NetworkNews>().map { it.toNews() } }

    /** A page of the news related to this one (news/related). */
    suspend fun fetchRelatedNews(page: Int, pageSize: Int, newsId: Long, title: String): Result<List<News>> =
        apiClient.fetchRelatedNews(page, pageSize, newsId, title).map { list ->
            (list as? Collection<*>).orEmpty().filterIsInstance<NetworkNews>().map { it.toNews() }
        }

    private fun NetworkNews.toNews(): News = News(
        id,
        title,
        summary,
        link,
        bigImage,
        smallImage,
        comments,
        likes,
        apiTime,
        sourceId,
        null,
        null,
        views,
        videoId,
    )
}
