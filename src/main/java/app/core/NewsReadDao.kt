/*
 * Reads and writes the read-history table. insert and getPage run their work through
 * RoomCoroutines.execute on the held database; getPage binds a pooled statement, walks the cursor
 * and maps each row with read. clear instead runs its delete directly on the writable database.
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
 * The DAO of table NewsReadEntity of NewsDatabase; NewsDatabase_Impl builds it.
 */
class NewsReadDao(database: NewsDatabase) {
    val database: RoomDatabase = database

    /** The insert adapter of NewsReadEntity (TaskWrapper kind 32). */
    val dao: TaskWrapper = TaskWrapper(database, 32)

    suspend fun insert(entity: NewsReadEntity) {
        RoomCoroutines.execute(database, Callable { dao.insert(entity) })
    }

    /** One page of the read history, the latest read first. */
    suspend fun getPage(offset: Int, limit: Int): List<NewsReadEntity> {
        // The SQL takes limit first and offset second, so getPage(offset, limit) binds them in
        // that swapped order. Example: the repository's page 2 of size 10 gives offset 20 and
        // limit 10, which returns rows 21 to 30 by descending readTime.
        val statement = RoomStatement.acquire(2, "SELECT * FROM NewsReadEntity ORDER BY readTime DESC LIMIT ? OFFSET ?")
        statement.bindLong(1, limit.toLong())
        statement.bindLong(2, offset.toLong())
        return RoomCoroutines.execute(database, CancellationSignal(), Callable {
            val cursor = query(database, statement, false, null)
            try {
                // The list is sized from the cursor's row count, so it is allocated once.
                val result = ArrayList<NewsReadEntity>(cursor.count)
                while (cursor.moveToNext()) {
                    result.add(read(cursor))
                }
                result
            } finally {
                // Closing the cursor and releasing the statement in finally runs even if mapping a
                // row throws, so the acquired statement is always handed back.
                cursor.close()
                statement.release()
            }
        })
    }

    /**
     * Looks up each column by name, so the table's column order does not matter. The argument
     * order must follow NewsReadEntity's constructor.
     */
    private fun read(cursor: Cursor): NewsReadEntity = NewsReadEntity(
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
        cursor.getInt(getColumnIndexOrThrow(cursor, "views")),
        cursor.getString(getColumnIndexOrThrow(cursor, "videoId")),
        cursor.getLong(getColumnIndexOrThrow(cursor, "readTime")),
    )

    /**
     * Used for summary, bigImage and smallImage, the nullable columns. getColumnIndexOrThrow still
     * throws when the column itself is absent.
     */
    private fun stringOrNull(cursor: Cursor, column: String): String? {
        val index = getColumnIndexOrThrow(cursor, column)
        return if (cursor.isNull(index)) null else cursor.getString(index)
    }

    /** The database the DAO's tasks run in. */
    val orchestrator: RoomDatabase
        get() = database

    /** Deletes the whole read history. */
    fun clear() {
        // Runs on the caller's thread, not through RoomCoroutines.execute like insert and getPage.
        database.openHelper.writableDatabase.execSQL("DELETE FROM NewsReadEntity")
    }
}
