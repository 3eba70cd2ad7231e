/*
 * Reads and writes bookmarked news in table NewsBookmarkEntity of the given NewsDatabase. Inserts
 * go through the insert adapter, deletes through a compiled statement, and pages through a query
 * whose rows read turns into entities. Each method hands its database work to
 * RoomCoroutines.execute as a Callable, so the caller suspends while it runs; the page query also
 * passes a fresh CancellationSignal.
 */
package app.core

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import info.garlalix.news.datasource.local.NewsDatabase
import java.util.concurrent.Callable

/**
 * The DAO of table NewsBookmarkEntity of NewsDatabase; NewsDatabase_Impl builds it.
 */
class NewsBookmarkDao(database: NewsDatabase) {
    val database: RoomDatabase = database

    /** The database, as the bookmark count flow names it. */
    val db: RoomDatabase
        get() = database

    /** The insert adapter of NewsBookmarkEntity (TaskWrapper kind 34). */
    val insertAdapter: TaskWrapper = TaskWrapper(database, 34)

    suspend fun insert(entity: NewsBookmarkEntity) {
        RoomCoroutines.execute(database, Callable { insertAdapter.insert(entity) })
    }

    /**
     * Removes every bookmark row with this newsId; no matching row is not an error, and
     * executeUpdateDelete then just reports 0.
     */
    suspend fun delete(newsId: Long) {
        RoomCoroutines.execute(database, Callable {
            val statement = database.compileStatement("DELETE FROM NewsBookmarkEntity WHERE newsId = ?")
            try {
                statement.bindLong(1, newsId)
                statement.executeUpdateDelete()
            } finally {
                statement.close()
            }
        })
    }

    /** One page of bookmarks, the latest bookmarked first. */
    suspend fun getPage(offset: Int, limit: Int): List<NewsBookmarkEntity> {
        // The placeholders bind in SQL order, limit first and then offset: with offset 20 and
        // limit 10, the 21st to 30th newest bookmarks come back, and an offset past the end gives
        // an empty list.
        val statement = RoomStatement.acquire(2, "SELECT * FROM NewsBookmarkEntity ORDER BY createTime DESC LIMIT ? OFFSET ?")
        statement.bindLong(1, limit.toLong())
        statement.bindLong(2, offset.toLong())
        return RoomCoroutines.execute(database, CancellationSignal(), Callable {
            val cursor = query(database, statement, false, null)
            try {
                val result = ArrayList<NewsBookmarkEntity>(cursor.count)
                while (cursor.moveToNext()) {
                    result.add(read(cursor))
                }
                result
            } finally {
                // Both run even if reading a row throws, so the cursor and the acquired statement
                // are always let go.
                cursor.close()
                statement.release()
            }
        })
    }

    /**
     * Builds one entity from the cursor's current row, looking each column up by name, so the
     * column order of SELECT * does not matter.
     */
    private fun read(cursor: Cursor): NewsBookmarkEntity = NewsBookmarkEntity(
        cursor.getLong(getColumnIndexOrThrow(cursor, "newsId")),
        cursor.getString(getColumnIndexOrThrow(cursor, "title")),
        stringOrNull(cursor, "summary"),
        cursor.getString(getColumnIndexOrThrow(cursor, "link")),
        stringOrNull(cursor, "bigImage"),
        stringOrNull(cursor, "smallImage"),
        cursor.getInt(getColumnIndexOrThrow(cursor, "commentCount")),
        cursor.getInt(getColumnIndexOrThrow(cursor, "likeCount")),
        cursor.getLong(getColumnIndexOrThrow(cursor, "publishedTime")),
        cursor.getLong(getColumnIndexOrThrow(cursor, "sourceId")),
        cursor.getString(getColumnIndexOrThrow(cursor, "sourceName")),
        cursor.getString(getColumnIndexOrThrow(cursor, "sourceIconUrl")),
        cursor.getLong(getColumnIndexOrThrow(cursor, "createTime")),
        cursor.getInt(getColumnIndexOrThrow(cursor, "views")),
        cursor.getString(getColumnIndexOrThrow(cursor, "videoId")),
    )

    /**
     * Used for summary, bigImage and smallImage, which may hold null; a column missing from the
     * cursor throws from getColumnIndexOrThrow.
     */
    private fun stringOrNull(cursor: Cursor, column: String): String? {
        val index = getColumnIndexOrThrow(cursor, column)
        return if (cursor.isNull(index)) null else cursor.getString(index)
    }
}
