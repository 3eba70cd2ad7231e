// Stands in for t3, the R8 name of the Room insertion adapters of the copied DAOs (kind 15: WorkManager's Preference rows; other kinds: LIMIT_PLATFORMS rows).
package app.core

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

class t3(database: RoomDatabase, private val kind: Int) : EntityInsertionAdapter<Any?>(database) {

    override fun createQuery(): String = if (kind == 15) {
        "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)"
    } else {
        "INSERT OR REPLACE INTO `LIMIT_PLATFORMS` (`platform_id`,`limit_start_timestamp`,`limit_duration`) VALUES (?,?,?)"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any?) {
        if (kind == 15) {
            val preference = entity as Preference
            statement.bindString(1, preference.key)
            val value = preference.value
            if (value == null) statement.bindNull(2) else statement.bindLong(2, value)
        } else {
            val limit = entity as LimitInfo
            val platformId = limit.platformId
            if (platformId == null) statement.bindNull(1) else statement.bindString(1, platformId)
            statement.bindLong(2, limit.limitStartTimestamp)
            statement.bindLong(3, limit.limitDuration)
        }
    }

    /** Inserts one row. */
    fun n(entity: Any?) = insert(entity)

    /** Inserts every row of [entities]. */
    fun m(entities: List<Any?>?) {
        if (entities != null) insert(entities)
    }
}
