/*
 * Gives Room the delete SQL and the key binding for a table chosen by kind. Only kind 2 is
 * handled, and any other kind throws in both createQuery and bind.
 */
package app.core

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/** The delete adapter of one NewsDatabase table, by primary key; kind 2 is NewsTrendingEntity. */
class DaoEntityAdapter(database: RoomDatabase, private val kind: Int) : EntityDeletionOrUpdateAdapter<Any>(database) {

    override fun createQuery(): String = when (kind) {
        2 -> "DELETE FROM `NewsTrendingEntity` WHERE `id` = ?"
        else -> throw IllegalArgumentException("No table for delete kind $kind")
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            // The entity's id fills the statement's single placeholder, at index 1.
            2 -> statement.bindLong(1, (entity as NewsTrendingEntity).id)
            else -> throw IllegalArgumentException("No table for delete kind $kind")
        }
    }
}
