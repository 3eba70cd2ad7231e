package app.core

import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

/** A pooled Room query with argCount arguments; release() gives it back to the pool. */
class RoomStatement private constructor(private val query: RoomSQLiteQuery) :
    SupportSQLiteQuery by query, SupportSQLiteProgram by query {

    fun release() {
        query.release()
    }

    override fun close() {
        query.close()
    }

    companion object {
        @JvmStatic
        fun acquire(argCount: Int, sql: String): RoomStatement = RoomStatement(RoomSQLiteQuery.acquire(sql, argCount))
    }
}
