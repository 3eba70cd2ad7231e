package app.core

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase

/**
 * The DAO of table NewsTrendingEntity of NewsDatabase; NewsDatabase_Impl builds it.
 */
class NewsTrendingDao(private val kind: Int = 0) {
    lateinit var db: RoomDatabase

    val database: RoomDatabase
        get() = db

    lateinit var insertAdapter: EntityInsertionAdapter<Any>

    lateinit var entityAdapter: EntityDeletionOrUpdateAdapter<Any>

    val dao: EntityInsertionAdapter<Any>
        get() = insertAdapter
}
