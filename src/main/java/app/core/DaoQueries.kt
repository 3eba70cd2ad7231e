package app.core

import android.os.CancellationSignal
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/** The reads and writes the small NewsDatabase DAOs share. */
internal object DaoQueries {

    /** The first column of every row of statement, as longs; the pooled query is released after. */
    suspend fun longs(database: RoomDatabase, statement: RoomStatement): List<Long> =
        RoomCoroutines.execute(database, CancellationSignal(), LongsCallable(database, statement, true))

    /** Emits the first column of statement's rows as longs, again after each change of table. */
    fun observeLongs(database: RoomDatabase, table: String, statement: RoomStatement): Flow<List<Long>> =
        RoomCoroutines.createFlow(database, arrayOf(table), LongsCallable(database, statement, false))

    /** The first column of every row of statement, as strings (null kept). */
    fun observeStrings(database: RoomDatabase, table: String, statement: RoomStatement): Flow<List<String?>> =
        RoomCoroutines.createFlow(database, arrayOf(table), Callable {
            val cursor = query(database, statement, false, null)
            try {
                val result = ArrayList<String?>(cursor.count)
                while (cursor.moveToNext()) {
                    result.add(if (cursor.isNull(0)) null else cursor.getString(0))
                }
                result
            } finally {
                cursor.close()
            }
        })

    /** Inserts entity through adapter in a transaction. */
    suspend fun insert(database: RoomDatabase, adapter: EntityInsertionAdapter<Any>, entity: Any) {
        RoomCoroutines.execute(database, Callable { database.runInTransaction(Runnable { adapter.insert(entity) }) })
    }

    /** Runs the shared statement, bound by bind, in a transaction; the count of rows changed. */
    suspend fun update(database: RoomDatabase, shared: SharedSQLiteStatement, bind: (SupportSQLiteStatement) -> Unit): Int =
        RoomCoroutines.execute(database, Callable {
            val statement = shared.acquire()
            bind(statement)
            // The transaction's end tells the observers of the table (Room's execute opens none).
            database.beginTransaction()
            try {
                statement.executeUpdateDelete().also { database.setTransactionSuccessful() }
            } finally {
                database.endTransaction()
                shared.release(statement)
            }
        })

    private class LongsCallable(
        private val database: RoomDatabase,
        private val statement: RoomStatement,
        private val releaseAfter: Boolean,
    ) : Callable<List<Long>> {
        override fun call(): List<Long> {
            val cursor = query(database, statement, false, null)
            try {
                val result = ArrayList<Long>(cursor.count)
                while (cursor.moveToNext()) {
                    result.add(cursor.getLong(0))
                }
                return result
            } finally {
                cursor.close()
                if (releaseAfter) statement.release()
            }
        }
    }
}
