package app.core

import androidx.room.util.query
import java.util.concurrent.Callable

/**
 * The bookmark count (kind 0) for the flow that re-runs it after each change of
 * NewsBookmarkEntity. The query is kept for the next run, so it is released only when this
 * callable is collected.
 */
class BookmarkCountQuery(private val dao: NewsBookmarkDao, private val statement: RoomStatement, private val kind: Int) :
    Callable<Int> {

    override fun call(): Int {
        val cursor = query(dao.db, statement, false, null)
        try {
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            cursor.close()
        }
    }

    protected fun finalize() {
        statement.release()
    }
}
