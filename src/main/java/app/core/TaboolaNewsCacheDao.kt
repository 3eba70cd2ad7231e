/*
 * Reads and rewrites the cached partner stories through Room. replaceAll swaps the whole table for
 * a new list, and getAll reads every row back into entities, ordered by createAt. Both run through
 * RoomCoroutines.execute with database. dao is the insert adapter that replaceAll writes with.
 */
package app.core

import android.os.CancellationSignal
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import info.garlalix.news.datasource.local.NewsDatabase
import java.util.concurrent.Callable

/**
 * The DAO of table TaboolaNewsCacheEntity of NewsDatabase; NewsDatabase_Impl builds it.
 */
class TaboolaNewsCacheDao(database: NewsDatabase) {
    val database: RoomDatabase = database

    /** The insert adapter of TaboolaNewsCacheEntity (TaskWrapper kind 35). */
    val dao: TaskWrapper = TaskWrapper(database, 35)

    /** Replaces the cached stories with entities, in one transaction. */
    suspend fun replaceAll(entities: List<TaboolaNewsCacheEntity>) {
        // The delete and the insert share one transaction, so a failure while inserting rolls back
        // the delete and the old rows stay. An empty list leaves the table empty.
        RoomCoroutines.execute(database, Callable {
            database.runInTransaction(Runnable {
                // The table is cleared first, so afterwards it holds exactly the given entities
                // and no older rows.
                database.compileStatement("DELETE FROM TaboolaNewsCacheEntity").use { it.executeUpdateDelete() }
                dao.insertAll(entities)
            })
        })
    }

    /** Every cached story, in the order they were stored. */
    suspend fun getAll(): List<TaboolaNewsCacheEntity> {
        // Rows with equal createAt are ordered by rowid, so stories stored in the same millisecond
        // keep a fixed order.
        val statement = RoomStatement.acquire(0, "SELECT * FROM TaboolaNewsCacheEntity ORDER BY createAt ASC, rowid ASC")
        return RoomCoroutines.execute(database, CancellationSignal(), Callable {
            // The statement was acquired outside the callable. The finally block closes the cursor
            // and releases the statement, even when reading a row throws.
            val cursor = query(database, statement, false, null)
            try {
                // Each column index is looked up once, before the loop. A missing column throws
                // here and produces no entities.
                val titleIndex = getColumnIndexOrThrow(cursor, "title")
                val newsUrlIndex = getColumnIndexOrThrow(cursor, "newsUrl")
                val imageUrlIndex = getColumnIndexOrThrow(cursor, "imageUrl")
                val createdIndex = getColumnIndexOrThrow(cursor, "created")
                val sourceIdIndex = getColumnIndexOrThrow(cursor, "sourceId")
                val sourceNameIndex = getColumnIndexOrThrow(cursor, "sourceName")
                val sourceIconUrlIndex = getColumnIndexOrThrow(cursor, "sourceIconUrl")
                val ctaTextIndex = getColumnIndexOrThrow(cursor, "ctaText")
                val availableIndex = getColumnIndexOrThrow(cursor, "available")
                val visibleIndex = getColumnIndexOrThrow(cursor, "visible")
                val isDcIndex = getColumnIndexOrThrow(cursor, "isDc")
                val typeIndex = getColumnIndexOrThrow(cursor, "type")
                val placementIndex = getColumnIndexOrThrow(cursor, "placement")
                val sessionIndex = getColumnIndexOrThrow(cursor, "session")
                val createAtIndex = getColumnIndexOrThrow(cursor, "createAt")
                // The list is sized to the row count so it does not grow while it fills.
                val result = ArrayList<TaboolaNewsCacheEntity>(cursor.count)
                while (cursor.moveToNext()) {
                    // Nullable columns are checked with isNull before they are read. isDc, where
                    // non-zero means true, and createAt are read directly because their fields are
                    // non-null.
                    result.add(
                        TaboolaNewsCacheEntity(
                            if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex),
                            if (cursor.isNull(newsUrlIndex)) null else cursor.getString(newsUrlIndex),
                            if (cursor.isNull(imageUrlIndex)) null else cursor.getString(imageUrlIndex),
                            if (cursor.isNull(createdIndex)) null else cursor.getLong(createdIndex),
                            if (cursor.isNull(sourceIdIndex)) null else cursor.getString(sourceIdIndex),
                            if (cursor.isNull(sourceNameIndex)) null else cursor.getString(sourceNameIndex),
                            if (cursor.isNull(sourceIconUrlIndex)) null else cursor.getString(sourceIconUrlIndex),
                            if (cursor.isNull(ctaTextIndex)) null else cursor.getString(ctaTextIndex),
                            if (cursor.isNull(availableIndex)) null else cursor.getString(availableIndex),
                            if (cursor.isNull(visibleIndex)) null else cursor.getString(visibleIndex),
                            cursor.getInt(isDcIndex) != 0,
                            if (cursor.isNull(typeIndex)) null else cursor.getString(typeIndex),
                            if (cursor.isNull(placementIndex)) null else cursor.getString(placementIndex),
                            if (cursor.isNull(sessionIndex)) null else cursor.getString(sessionIndex),
                            cursor.getLong(createAtIndex),
                        ),
                    )
                }
                result
            } finally {
                cursor.close()
                statement.release()
            }
        })
    }
}
