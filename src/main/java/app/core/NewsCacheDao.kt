/*
 * Reads the cached news of one category from table NewsCacheEntity. The database, insert adapter
 * and shared statement are lateinit and must be assigned before first use, or reading them throws
 * UninitializedPropertyAccessException; database, dao and statementPool only return them.
 * getByCategory builds its query, binds the category and runs it through RoomCoroutines.execute
 * with a fresh CancellationSignal, turning each row into an entity.
 */
package app.core

import android.os.CancellationSignal
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import java.util.concurrent.Callable

/**
 * The DAO of table NewsCacheEntity of NewsDatabase; NewsDatabase_Impl builds it.
 */
class NewsCacheDao(private val kind: Int = 0) {
    lateinit var db: RoomDatabase

    val database: RoomDatabase
        get() = db

    lateinit var insertAdapter: EntityInsertionAdapter<Any>

    lateinit var statement: SharedSQLiteStatement

    val dao: EntityInsertionAdapter<Any>
        get() = insertAdapter

    val statementPool: SharedSQLiteStatement
        get() = statement

    /** The cached news of one category, the latest stored first. */
    suspend fun getByCategory(categoryId: String): List<NewsCacheEntity> {
        // Matches categoryId exactly and puts the newest createAt first; a category with no rows
        // yields an empty list.
        val statement = RoomStatement.acquire(1, "SELECT * FROM NewsCacheEntity WHERE categoryId = ? ORDER BY createAt DESC")
        statement.bindString(1, categoryId)
        return RoomCoroutines.execute(database, CancellationSignal(), Callable {
            val cursor = query(database, statement, false, null)
            try {
                // The three nullable columns are looked up once before the loop and checked with
                // isNull; every other column is looked up by name again on each row.
                val summaryIndex = getColumnIndexOrThrow(cursor, "summary")
                val bigImageIndex = getColumnIndexOrThrow(cursor, "bigImage")
                val smallImageIndex = getColumnIndexOrThrow(cursor, "smallImage")
                // Sized from cursor.count, so the list holds every row without growing.
                val result = ArrayList<NewsCacheEntity>(cursor.count)
                while (cursor.moveToNext()) {
                    result.add(
                        NewsCacheEntity(
                            cursor.getLong(getColumnIndexOrThrow(cursor, "id")),
                            cursor.getString(getColumnIndexOrThrow(cursor, "title")),
                            if (cursor.isNull(summaryIndex)) null else cursor.getString(summaryIndex),
                            cursor.getString(getColumnIndexOrThrow(cursor, "link")),
                            if (cursor.isNull(bigImageIndex)) null else cursor.getString(bigImageIndex),
                            if (cursor.isNull(smallImageIndex)) null else cursor.getString(smallImageIndex),
                            cursor.getInt(getColumnIndexOrThrow(cursor, "commentCount")),
                            cursor.getInt(getColumnIndexOrThrow(cursor, "likeCount")),
                            cursor.getLong(getColumnIndexOrThrow(cursor, "publishedTime")),
                            cursor.getLong(getColumnIndexOrThrow(cursor, "sourceId")),
                            cursor.getString(getColumnIndexOrThrow(cursor, "sourceName")),
                            cursor.getString(getColumnIndexOrThrow(cursor, "sourceIconUrl")),
                            cursor.getString(getColumnIndexOrThrow(cursor, "categoryId")),
                            cursor.getInt(getColumnIndexOrThrow(cursor, "views")),
                            cursor.getString(getColumnIndexOrThrow(cursor, "videoId")),
                            cursor.getLong(getColumnIndexOrThrow(cursor, "createAt")),
                        ),
                    )
                }
                result
            } finally {
                // Closing and releasing in finally frees both the cursor and the statement even
                // when reading a row throws.
                cursor.close()
                statement.release()
            }
        })
    }
}
