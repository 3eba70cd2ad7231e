// Stands in for u3, the R8 name of the Room deletion adapter of the LIMIT_PLATFORMS rows.
package app.core

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

class u3(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<LimitInfo>(database) {
    override fun createQuery(): String = "DELETE FROM `LIMIT_PLATFORMS` WHERE `platform_id` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: LimitInfo) {
        val platformId = entity.platformId
        if (platformId == null) statement.bindNull(1) else statement.bindString(1, platformId)
    }

    /** Deletes the rows of [limits]. */
    fun l(limits: List<LimitInfo>) {
        handleMultiple(limits)
    }
}
