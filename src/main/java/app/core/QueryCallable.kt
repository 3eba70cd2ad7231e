/*
 * Runs one prepared query when called and hands back its rows; the kind given at construction
 * picks the branch, and any kind without one throws IllegalArgumentException. The owner's database
 * runs the statement without copying the cursor. Column indices are found by name once, then each
 * cursor row becomes one entity in cursor order. Closing and releasing happen in a finally block,
 * so they also run when a lookup or row read throws.
 */
package app.core

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import java.util.concurrent.Callable

/**
 * Reads the rows of a NewsDatabase query; kind 3 builds NewsPushEntity rows for NewsPushDao. The
 * pooled query is released once the rows are read.
 */
class QueryCallable(private val owner: Any, private val statement: RoomStatement, private val kind: Int) :
    Callable<Any?> {

    override fun call(): Any? {
        when (kind) {
            3 -> {
                // Throws ClassCastException if this kind is created with an owner that is not a
                // NewsPushDao.
                val dao = owner as NewsPushDao
                val cursor = query(dao.database, statement, false, null)
                try {
                    // A column missing from the result throws IllegalArgumentException here,
                    // before any row is read; the finally block still closes the cursor.
                    val newsIdIndex = getColumnIndexOrThrow(cursor, "newsId")
                    val titleIndex = getColumnIndexOrThrow(cursor, "title")
                    val summaryIndex = getColumnIndexOrThrow(cursor, "summary")
                    val linkIndex = getColumnIndexOrThrow(cursor, "link")
                    val bigImageIndex = getColumnIndexOrThrow(cursor, "bigImage")
                    val smallImageIndex = getColumnIndexOrThrow(cursor, "smallImage")
                    val commentCountIndex = getColumnIndexOrThrow(cursor, "commentCount")
                    val likeCountIndex = getColumnIndexOrThrow(cursor, "likeCount")
                    val publishedTimeIndex = getColumnIndexOrThrow(cursor, "publishedTime")
                    val sourceIdIndex = getColumnIndexOrThrow(cursor, "sourceId")
                    val sourceNameIndex = getColumnIndexOrThrow(cursor, "sourceName")
                    val sourceIconUrlIndex = getColumnIndexOrThrow(cursor, "sourceIconUrl")
                    val viewsIndex = getColumnIndexOrThrow(cursor, "views")
                    val videoIdIndex = getColumnIndexOrThrow(cursor, "videoId")
                    val pushTypeIndex = getColumnIndexOrThrow(cursor, "pushType")
                    val cacheTimeIndex = getColumnIndexOrThrow(cursor, "cacheTime")
                    val pushedTimeIndex = getColumnIndexOrThrow(cursor, "pushedTime")
                    val isPushIndex = getColumnIndexOrThrow(cursor, "isPush")
                    // Sized to the row count, so adding rows never grows the list.
                    val result = ArrayList<NewsPushEntity>(cursor.count)
                    while (cursor.moveToNext()) {
                        // The arguments are positional and must follow the constructor's order.
                        // Only summary, bigImage and smallImage are checked for NULL. isPush is
                        // stored as an int: 1 gives true and 0 gives false.
                        result.add(
                            NewsPushEntity(
                                cursor.getLong(newsIdIndex),
                                cursor.getString(titleIndex),
                                if (cursor.isNull(summaryIndex)) null else cursor.getString(summaryIndex),
                                cursor.getString(linkIndex),
                                if (cursor.isNull(bigImageIndex)) null else cursor.getString(bigImageIndex),
                                if (cursor.isNull(smallImageIndex)) null else cursor.getString(smallImageIndex),
                                cursor.getInt(commentCountIndex),
                                cursor.getInt(likeCountIndex),
                                cursor.getLong(publishedTimeIndex),
                                cursor.getLong(sourceIdIndex),
                                cursor.getString(sourceNameIndex),
                                cursor.getString(sourceIconUrlIndex),
                                cursor.getInt(viewsIndex),
                                cursor.getString(videoIdIndex),
                                cursor.getString(pushTypeIndex),
                                cursor.getLong(cacheTimeIndex),
                                cursor.getLong(pushedTimeIndex),
                                cursor.getInt(isPushIndex) != 0,
                            ),
                        )
                    }
                    return result
                } finally {
                    cursor.close()
                    // The statement is released after the cursor is closed, even on failure, so
                    // each statement serves one call().
                    statement.release()
                }
            }
            else -> throw IllegalArgumentException("No query for kind $kind")
        }
    }
}
