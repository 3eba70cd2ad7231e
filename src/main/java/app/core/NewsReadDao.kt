package app.core

import androidx.room.RoomDatabase
import info.garlalix.news.datasource.local.NewsDatabase

/**
 * The DAO of table NewsReadEntity of NewsDatabase; NewsDatabase_Impl builds it.
 */
class NewsReadDao(database: NewsDatabase) {
    val database: RoomDatabase = database
}
