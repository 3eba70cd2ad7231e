package app.core

import androidx.room.RoomDatabase
import info.garlalix.news.datasource.local.NewsDatabase

/**
 * The DAO of table NewsLikeEntity of NewsDatabase; NewsDatabase_Impl builds it.
 */
class NewsLikeDao(database: NewsDatabase) {
    val database: RoomDatabase = database
}
