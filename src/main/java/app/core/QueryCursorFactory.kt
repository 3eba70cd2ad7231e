/*
 * A cursor factory that binds the wrapped support query's arguments into each SQLite query before
 * building a plain SQLiteCursor.
 */
package app.core

import android.database.Cursor
import app.core.SupportQueryFunction as QueryFunction
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery

class QueryCursorFactory(val query: QueryFunction) : SQLiteDatabase.CursorFactory {
    override fun newCursor(
        db: SQLiteDatabase?,
        masterQuery: SQLiteCursorDriver?,
        editTable: String?,
        sqliteQuery: SQLiteQuery?
    ): Cursor {
        // Arguments are bound before the cursor exists; a null SQLiteQuery throws here.
        query.supportQuery.bindTo(SqliteProgramBinder(sqliteQuery!!))
        return SQLiteCursor(masterQuery, editTable, sqliteQuery)
    }
}
