package app.core

import androidx.room.RoomDatabase
import info.garlalix.news.datasource.local.NewsDatabase

/**
 * The DAO of table TaboolaNewsReadEntity of NewsDatabase; NewsDatabase_Impl builds it.
 */
class TaboolaNewsReadDao(database: NewsDatabase) {
    val database: RoomDatabase = database

    /** The insert adapter of TaboolaNewsReadEntity (TaskWrapper kind 36). */
    val insertAdapter: TaskWrapper = TaskWrapper(database, 36)

    suspend fun insert(entity: TaboolaNewsReadEntity) = DaoQueries.insert(database, insertAdapter, entity)
}
