package app.core

import androidx.room.RoomDatabase
import info.garlalix.news.datasource.local.NewsDatabase

/**
 * The DAO of table TaboolaNewsReadEntity of NewsDatabase; NewsDatabase_Impl builds it.
 */
class TaboolaNewsReadDao(database: NewsDatabase) {
    val database: RoomDatabase = database
}
