package app.core

import androidx.room.RoomDatabase

/**
 * The Room DAO of the news id and title rows: its [database], the insert adapter [dao] and a
 * shared [statement]. [runInTransaction] inserts the given rows in one transaction.
 */
class DbTransactionHolder(val database: RoomDatabase, val dao: TaskWrapper, val statement: Any?) {
    fun runInTransaction(rows: List<*>, continuation: Continuation2<*>): Any? {
        database.beginTransaction()
        try {
            dao.insertArray(rows.filterNotNull().toTypedArray())
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        return Unit
    }
}
