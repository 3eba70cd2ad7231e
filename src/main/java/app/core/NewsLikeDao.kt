package app.core

import androidx.room.RoomDatabase
import info.garlalix.news.datasource.local.NewsDatabase
import java.util.concurrent.Callable

/**
 * The DAO of table NewsLikeEntity of NewsDatabase; NewsDatabase_Impl builds it.
 */
class NewsLikeDao(database: NewsDatabase) {
    val database: RoomDatabase = database

    /** The insert adapter of NewsLikeEntity (TaskWrapper kind 33). */
    val insertAdapter: TaskWrapper = TaskWrapper(database, 33)

    suspend fun insert(entity: NewsLikeEntity) = DaoQueries.insert(database, insertAdapter, entity)

    suspend fun delete(newsId: Long) {
        RoomCoroutines.execute(database, Callable {
            database.compileStatement("DELETE FROM NewsLikeEntity WHERE newsId = ?").use {
                it.bindLong(1, newsId)
                it.executeUpdateDelete()
            }
        })
    }

    /** The ids of every news the user liked. */
    suspend fun newsIds(): List<Long> = DaoQueries.longs(database, RoomStatement.acquire(0, "SELECT newsId FROM NewsLikeEntity"))
}
