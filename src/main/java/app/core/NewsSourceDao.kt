package app.core

import androidx.room.RoomDatabase
import info.garlalix.news.datasource.local.NewsDatabase

/**
 * The DAO of the news sources (table NewsSourceEntity). Writes go through TaskCallable(20) (insert
 * or replace a batch) and TaskCallable(21) (delete by ids).
 */
class NewsSourceDao(database: NewsDatabase) {
    val database: RoomDatabase = database

    /** The insert adapter of NewsSourceEntity (TaskWrapper kind 31). */
    val dao: TaskWrapper = TaskWrapper(database, 31)
}
