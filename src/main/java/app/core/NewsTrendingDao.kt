/*
 * Marks and unmarks news as trending through Room adapters and reads back the marked ids. insert
 * and delete each pass one adapter call to RoomCoroutines.execute on db, and newsIds runs a raw
 * query on the same db.
 */
package app.core

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import java.util.concurrent.Callable

/**
 * The DAO of table NewsTrendingEntity of NewsDatabase; NewsDatabase_Impl builds it.
 */
class NewsTrendingDao(private val kind: Int = 0) {
    /**
     * Must be assigned before any member is used, since reading an unassigned lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var db: RoomDatabase

    val database: RoomDatabase
        get() = db

    lateinit var insertAdapter: EntityInsertionAdapter<Any>

    lateinit var entityAdapter: EntityDeletionOrUpdateAdapter<Any>

    val dao: EntityInsertionAdapter<Any>
        get() = insertAdapter

    suspend fun insert(entity: NewsTrendingEntity) {
        RoomCoroutines.execute(db, Callable { insertAdapter.insert(entity) })
    }

    /**
     * Returns the row count the adapter reports, so 0 means no stored row matched the entity.
     */
    suspend fun delete(entity: NewsTrendingEntity): Int =
        RoomCoroutines.execute(db, Callable { entityAdapter.handle(entity) })

    /** The ids of every news marked trending. */
    suspend fun newsIds(): List<Long> = DaoQueries.longs(db, RoomStatement.acquire(0, "SELECT id FROM NewsTrendingEntity"))
}
