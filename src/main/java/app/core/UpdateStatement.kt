package app.core

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

/** A shared statement of NewsPushDao; kind picks the SQL. */
class UpdateStatement(database: RoomDatabase, private val kind: Int) : SharedSQLiteStatement(database) {

    public override fun createQuery(): String = when (kind) {
        // Every stored push.
        9 -> "DELETE FROM NewsPushEntity"
        // The pushes of one type (1) whose isPush is (2): 0 drops the ones never shown.
        10 -> "DELETE FROM NewsPushEntity WHERE pushType = ? AND isPush = ?"
        // One news of one type is marked shown at pushedTime (1).
        11 -> "UPDATE NewsPushEntity SET isPush = 1, pushedTime = ? WHERE newsId = ? AND pushType = ?"
        // The shown time of one news, whatever its type.
        12 -> "UPDATE NewsPushEntity SET pushedTime = ? WHERE newsId = ?"
        // One news, whatever its type.
        13 -> "DELETE FROM NewsPushEntity WHERE newsId = ?"
        // The pushes cached before the time given.
        14 -> "DELETE FROM NewsPushEntity WHERE cacheTime < ?"
        else -> throw IllegalArgumentException("No statement for kind $kind")
    }

    /** The pooled statement, bound by the caller and given back with release. */
    fun createStatement(): SupportSQLiteStatement = acquire()
}
