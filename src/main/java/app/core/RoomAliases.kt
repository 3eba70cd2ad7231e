package app.core

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The short names (from R8) under which the DAO copies use Room's classes and members.

object lm0 {
    /** A pooled query of [sql] with [argCount] arguments; release it when done. */
    @JvmStatic
    fun c(argCount: Int, sql: String): RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, argCount)
}

object Vg0 {
    /** Runs [statement] on [db] and gives its cursor, not copied into memory. */
    @JvmStatic
    fun J(db: RoomDatabase, statement: RoomSQLiteQuery): Cursor = query(db, statement, false, null)

    /**
     * Collects [flow] into [collector] and returns what the flow itself threw, or null when it
     * completed. A failure of the collector is rethrown, not returned.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    suspend fun e(flow: Flow<*>, collector: FlowCollector<*>): Throwable? {
        val downstream = collector as FlowCollector<Any?>
        var downstreamFailure: Throwable? = null
        return try {
            (flow as Flow<Any?>).collect { value ->
                try {
                    downstream.emit(value)
                } catch (t: Throwable) {
                    downstreamFailure = t
                    throw t
                }
            }
            null
        } catch (t: Throwable) {
            if (t === downstreamFailure) throw t
            t
        }
    }
}
