package app.core

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteQuery

/** Runs queries on a Room database. */
object QueryRunner {
    /** The rows [query] selects from [database]. */
    @JvmStatic
    fun query(database: RoomDatabase, query: SupportSQLiteQuery): Cursor = database.query(query, null)
}

/** Column lookups on query results. */
object CursorHelper {
    /** The index of column [name]; throws when the result has no such column. */
    @JvmStatic
    fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int = cursor.getColumnIndexOrThrow(name)
}
