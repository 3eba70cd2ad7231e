package app.core

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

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
}

/** The name the trending dialog and its callables give this DAO. */
typealias TaboolaNewsDao = TaboolaNewsTrendingDao
