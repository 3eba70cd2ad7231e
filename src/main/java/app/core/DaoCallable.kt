package app.core

import androidx.room.RoomDatabase
import androidx.room.util.query
import java.util.concurrent.Callable

/**
 * One piece of DAO work for RoomCoroutines; kind picks it. Kind 19 inserts a NewsReadEntity
 * (argument) through the NewsReadDao (owner). Kind 3 runs the query (argument, a RoomStatement) on
 * the bookmark DAO's database (owner.context) and gives the longs of its first column.
 */
class DaoCallable(private val kind: Int, private val owner: Any, private val argument: Any?) : Callable<Any?> {

    constructor(owner: Any, statement: RoomStatement, kind: Int) : this(kind, owner, statement)

    override fun call(): Any? {
        when (kind) {
            19 -> {
                val dao = owner as NewsReadDao
                dao.dao.insert(argument as NewsReadEntity)
                return Unit
            }
            3 -> {
                val database = (owner as ImpressionDurationTracker).context as RoomDatabase
                val statement = argument as RoomStatement
                val cursor = query(database, statement, false, null)
                try {
                    val result = ArrayList<Long>(cursor.count)
                    while (cursor.moveToNext()) {
                        result.add(cursor.getLong(0))
                    }
                    return result
                } finally {
                    cursor.close()
                    statement.release()
                }
            }
            else -> throw IllegalArgumentException("No DAO work for kind $kind")
        }
    }
}
