package app.core

import androidx.room.RoomDatabase
import info.garlalix.news.datasource.local.NewsDatabase

/**
 * The DAO of table NotiMentionsEntity of NewsDatabase; NewsDatabase_Impl builds it.
 */
class NotiMentionsDao(database: NewsDatabase) {
    val database: RoomDatabase = database

    /** The insert adapter of NotiMentionsEntity (TaskWrapper kind 37). */
    val insertAdapter: TaskWrapper = TaskWrapper(database, 37)

    suspend fun insert(entity: NotiMentionsEntity) = DaoQueries.insert(database, insertAdapter, entity)
}
