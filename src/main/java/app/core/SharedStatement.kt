package app.core

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/** A shared statement of a WorkDatabase DAO; kind picks the SQL (9: forget a work spec's tags). */
class SharedStatement(database: RoomDatabase, private val kind: Int) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String = when (kind) {
        9 -> "DELETE FROM worktag WHERE work_spec_id=?"
        else -> throw IllegalArgumentException("No statement for kind $kind")
    }
}
