package app.core

import android.annotation.SuppressLint
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.work.impl.model.Dependency as WorkDependency

/**
 * An insertion adapter of the work database: [kind] 2 inserts work dependencies (a work and the
 * work it waits for). [replace] makes an insert of an existing row replace it; otherwise it is
 * ignored.
 */
@SuppressLint("RestrictedApi")
class WorkInsertAdapter(database: RoomDatabase, private val kind: Int, private val replace: Boolean) :
    EntityInsertionAdapter<Any>(database) {

    override fun createQuery(): String {
        val conflict = if (replace) "REPLACE" else "IGNORE"
        return when (kind) {
            2 -> "INSERT OR $conflict INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)"
            else -> throw IllegalArgumentException("No table for work insert kind $kind")
        }
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            2 -> {
                val dependency = entity as WorkDependency
                statement.bindString(1, dependency.workSpecId)
                statement.bindString(2, dependency.prerequisiteId)
            }
            else -> throw IllegalArgumentException("No table for work insert kind $kind")
        }
    }
}
