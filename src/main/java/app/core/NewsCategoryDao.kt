package app.core

import android.os.CancellationSignal
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * The DAO of table NewsCategoryEntity of NewsDatabase; NewsDatabase_Impl builds it.
 */
class NewsCategoryDao {
    lateinit var db: RoomDatabase

    val database: RoomDatabase
        get() = db

    lateinit var insertAdapter: EntityInsertionAdapter<Any>

    lateinit var statement: SharedSQLiteStatement

    val dao: EntityInsertionAdapter<Any>
        get() = insertAdapter

    val statementPool: SharedSQLiteStatement
        get() = statement

    /** Replaces the stored categories with categories, in one transaction. */
    suspend fun replaceAll(categories: List<NewsCategoryEntity>) {
        RoomCoroutines.execute(db, Callable {
            val cleared = statement.acquire()
            try {
                cleared.executeUpdateDelete()
            } finally {
                statement.release(cleared)
            }
            insertAdapter.insert(categories)
        })
    }

    /** The stored categories, in the order stored. */
    suspend fun getAll(): List<NewsCategoryEntity> {
        val statement = RoomStatement.acquire(0, "SELECT id, title FROM NewsCategoryEntity ORDER BY rowid")
        return RoomCoroutines.execute(db, CancellationSignal(), Callable {
            val cursor = androidx.room.util.query(db, statement, false, null)
            try {
                val result = ArrayList<NewsCategoryEntity>(cursor.count)
                while (cursor.moveToNext()) {
                    result.add(NewsCategoryEntity(cursor.getString(0), cursor.getString(1)))
                }
                result
            } finally {
                cursor.close()
                statement.release()
            }
        })
    }

    /** The ids of the stored categories, in the order stored; again after each change. */
    fun observeIds(): Flow<List<String?>> =
        DaoQueries.observeStrings(db, "NewsCategoryEntity", RoomStatement.acquire(0, "SELECT id FROM NewsCategoryEntity ORDER BY rowid"))

    /**
     * [replaceAll] in the form the compiled call gives it: the categories replace the stored ones
     * in one transaction, at once; [continuation] is not used.
     */
    fun runInTransaction(categories: List<*>, continuation: Continuation2<*>): Any? {
        db.runInTransaction(Runnable {
            val cleared = statement.acquire()
            try {
                cleared.executeUpdateDelete()
            } finally {
                statement.release(cleared)
            }
            insertAdapter.insert(categories.filterNotNull())
        })
        return Unit
    }
}
