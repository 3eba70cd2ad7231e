package app.core

import androidx.room.RoomDatabase
import info.garlalix.news.datasource.local.NewsDatabase

/**
 * The DAO of table NewsBookmarkEntity of NewsDatabase; NewsDatabase_Impl builds it.
 */
class NewsBookmarkDao(database: NewsDatabase) {
    val database: RoomDatabase = database
}
