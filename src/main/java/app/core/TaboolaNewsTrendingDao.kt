package app.core

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import java.util.concurrent.Callable

/**
 * The DAO of table TaboolaNewsTrendingEntity of NewsDatabase; NewsDatabase_Impl builds it.
 */
class TaboolaNewsTrendingDao {
    lateinit var db: RoomDatabase

    val database: RoomDatabase
        get() = db

    lateinit var insertAdapter: EntityInsertionAdapter<Any>

    lateinit var statement: SharedSQLiteStatement

    val dao: EntityInsertionAdapter<Any>
        get() = insertAdapter

    /** The insert adapter (TaskWrapper kind 20), as the save-story callable names it. */
    val taskWrapper: EntityInsertionAdapter<Any>
        get() = insertAdapter

    val statementPool: SharedSQLiteStatement
        get() = statement

    suspend fun insert(entity: TaboolaNewsEntity) {
        RoomCoroutines.execute(db, Callable { insertAdapter.insert(entity) })
    }

    suspend fun delete(newsUrl: String): Int = DaoQueries.update(db, statement) { it.bindString(1, newsUrl) }
}


/** The name the trending dialog and its callables give this DAO. */
typealias TaboolaNewsDao = TaboolaNewsTrendingDao
