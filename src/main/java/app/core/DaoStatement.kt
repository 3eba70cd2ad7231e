package app.core

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * A shared delete statement of one NewsDatabase DAO; kind picks the SQL. Each takes one bind
 * argument, except kind 15 which clears its table.
 */
class DaoStatement(database: RoomDatabase, private val kind: Int) : SharedSQLiteStatement(database) {

    public override fun createQuery(): String = when (kind) {
        0 -> "DELETE FROM CommentLikeEntity WHERE commentId = ?"
        1 -> "DELETE FROM CommentLikeEntity WHERE createTime < ?"
        3 -> "DELETE FROM NewsTrendingEntity WHERE createTime < ?"
        4 -> "DELETE FROM SearchHistoryEntity WHERE lang = ?"
        6 -> "DELETE FROM NewsNotInterestedEntity WHERE newsId = ?"
        7 -> "DELETE FROM NewsNotInterestedEntity WHERE createTime < ?"
        15 -> "DELETE FROM NewsCategoryEntity"
        23 -> "DELETE FROM NewsCacheEntity WHERE categoryId = ?"
        24 -> "DELETE FROM TaboolaNewsTrendingEntity WHERE newsUrl = ?"
        else -> throw IllegalArgumentException("No statement for kind $kind")
    }

    /** The pooled statement, bound by the caller and given back with release. */
    fun createStatement(): SupportSQLiteStatement = acquire()
}
