package app.core

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import java.util.concurrent.Callable

/**
 * Reads the rows of a LIMIT_PLATFORMS query of [dao] (the limit platforms DAO) as LimitInfo items;
 * kind 3 is the list of all limited platforms. The query is kept, since a LiveData runs it again
 * on every change of the table.
 */
class LimitPlatformsQuery(
    private val kind: Int,
    private val dao: SystemInfoHelper,
    private val statement: RoomSQLiteQuery
) : Callable<Any?> {

    override fun call(): List<LimitInfo> {
        if (kind != 3) throw IllegalArgumentException("No query for kind $kind")
        val cursor = query(dao.database as RoomDatabase, statement, false, null)
        try {
            val rows = ArrayList<LimitInfo>(cursor.count)
            while (cursor.moveToNext()) {
                rows.add(SystemInfoHelper.fromCursor(dao, cursor))
            }
            return rows
        } finally {
            cursor.close()
        }
    }
}
