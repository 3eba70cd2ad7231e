package app.core

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.work.impl.model.WorkTag

/**
 * The insertion adapter of a WorkDatabase DAO; kind picks the table (25: a work spec's tags, kept
 * once each). [replace] is not used by the tag table, whose inserts ignore duplicates.
 */
class InsertAdapter(database: RoomDatabase, private val kind: Int, private val replace: Boolean) :
    EntityInsertionAdapter<Any>(database) {

    public override fun createQuery(): String = when (kind) {
        25 -> "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)"
        else -> throw IllegalArgumentException("No table for adapter kind $kind")
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            25 -> {
                val tag = entity as WorkTag
                statement.bindString(1, tag.tag)
                statement.bindString(2, tag.workSpecId)
            }
            else -> throw IllegalArgumentException("No table for adapter kind $kind")
        }
    }
}
