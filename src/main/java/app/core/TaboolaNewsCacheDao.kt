package app.core

import androidx.room.RoomDatabase
import info.garlalix.news.datasource.local.NewsDatabase

/**
 * The DAO of table TaboolaNewsCacheEntity of NewsDatabase; NewsDatabase_Impl builds it.
 */
class TaboolaNewsCacheDao(database: NewsDatabase) {
    val database: RoomDatabase = database
}
