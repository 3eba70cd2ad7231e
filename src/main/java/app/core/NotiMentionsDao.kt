package app.core

import androidx.room.RoomDatabase
import info.garlalix.news.datasource.local.NewsDatabase

/**
 * The DAO of table NotiMentionsEntity of NewsDatabase; NewsDatabase_Impl builds it.
 */
class NotiMentionsDao(database: NewsDatabase) {
    val database: RoomDatabase = database
}
