package app.core

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import kotlinx.coroutines.flow.Flow

/**
 * The DAO of table SearchHistoryEntity of NewsDatabase; NewsDatabase_Impl builds it.
 */
class SearchHistoryDao {
    lateinit var db: RoomDatabase

    val database: RoomDatabase
        get() = db

    lateinit var insertAdapter: EntityInsertionAdapter<Any>

    lateinit var statement: SharedSQLiteStatement

    val dao: EntityInsertionAdapter<Any>
        get() = insertAdapter

    val statementPool: SharedSQLiteStatement
        get() = statement

    suspend fun insert(entity: SearchHistoryEntity) {
        RoomCoroutines.execute(db, TaskCallable(27, this, entity))
    }

    /** Clears the history searched in lang. */
    suspend fun clear(lang: String): Int = DaoQueries.update(db, statement) { it.bindString(1, lang) }

    /** The texts searched in lang, the latest first, at most limit; again after each change. */
    fun observeHistory(lang: String, limit: Int): Flow<List<String?>> {
        val statement = RoomStatement.acquire(2, "SELECT text FROM SearchHistoryEntity WHERE lang = ? ORDER BY time DESC LIMIT ?")
        statement.bindString(1, lang)
        statement.bindLong(2, limit.toLong())
        return DaoQueries.observeStrings(db, "SearchHistoryEntity", statement)
    }
}
