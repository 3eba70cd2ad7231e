package app.core

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import java.util.concurrent.Callable

/**
 * The DAO of table NewsNotInterestedEntity of NewsDatabase; NewsDatabase_Impl builds it.
 */
class NewsNotInterestedDao {
    lateinit var db: RoomDatabase

    val database: RoomDatabase
        get() = db

    lateinit var insertAdapter: EntityInsertionAdapter<Any>

    lateinit var statement: SharedSQLiteStatement

    lateinit var secondStatement: SharedSQLiteStatement

    val dao: EntityInsertionAdapter<Any>
        get() = insertAdapter

    val statementPool: SharedSQLiteStatement
        get() = statement

    suspend fun insert(entity: NewsNotInterestedEntity) {
        RoomCoroutines.execute(db, Callable { insertAdapter.insert(entity) })
    }

    suspend fun delete(newsId: Long): Int = DaoQueries.update(db, statement) { it.bindLong(1, newsId) }

    /** Forgets the marks made before time (milliseconds). */
    suspend fun deleteBefore(time: Long): Int = DaoQueries.update(db, secondStatement) { it.bindLong(1, time) }

    /** The ids of every news marked not interesting. */
    suspend fun newsIds(): List<Long> =
        DaoQueries.longs(db, RoomStatement.acquire(0, "SELECT newsId FROM NewsNotInterestedEntity"))
}
