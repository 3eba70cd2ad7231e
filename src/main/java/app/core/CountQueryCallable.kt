package app.core

import androidx.room.RoomDatabase
import androidx.room.util.query
import java.util.concurrent.Callable

/**
 * Reads the single count a COUNT(...) query of a NewsDatabase DAO gives (0 when it gives no row);
 * kind 2 is NewsSourceDao's. The pooled query is released after the read.
 */
class CountQueryCallable(private val dao: Any, private val statement: RoomStatement, private val kind: Int) :
    Callable<Int> {

    override fun call(): Int {
        val database: RoomDatabase = when (kind) {
            2 -> (dao as NewsSourceDao).database
            else -> throw IllegalArgumentException("No count query for kind $kind")
        }
        val cursor = query(database, statement, false, null)
        try {
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            cursor.close()
            statement.release()
        }
    }
}
