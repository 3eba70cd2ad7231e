package app.core

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * The delete-or-update adapter that a DAO builds for its database; kind picks the table. The
 * callers (kind 14 on NewsDatabase, kind 22 on WorkDatabase) only build it, so no table is known
 * for any kind yet and using one throws.
 */
class EntityAdapter(database: RoomDatabase, private val kind: Int, flag: Boolean = true) :
    EntityDeletionOrUpdateAdapter<Any>(database) {

    override fun createQuery(): String = throw IllegalArgumentException("No table for adapter kind $kind")

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        throw IllegalArgumentException("No table for adapter kind $kind")
    }
}
