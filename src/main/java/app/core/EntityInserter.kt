/*
 * Base for Room insert statements. Subclasses supply bind, which writes one entity's values into
 * the shared compiled statement. Each insert method acquires that statement, then binds and
 * executes it once per entity. It releases the statement in a finally block, so the statement goes
 * back even when binding or execution throws.
 */
package app.core

import java.util.AbstractCollection
import androidx.room.SharedSQLiteStatement as WorkRequestBuilder
import androidx.sqlite.db.SupportSQLiteStatement as DatabaseStatement
import androidx.room.RoomDatabase

abstract class EntityInserter : WorkRequestBuilder {
    constructor(database: RoomDatabase) : super(database)
    constructor(database: RoomDatabase, i: Int) : super(database)

    protected abstract fun bind(statement: DatabaseStatement, entity: Any?)

    open fun insert(entity: Any?) {
        val statement: DatabaseStatement = acquire()
        try {
            bind(statement, entity)
            statement.executeInsert()
        } finally {
            release(statement)
        }
    }

    /**
     * One statement serves every entity, so bind must set every argument; a value bound for an
     * earlier entity otherwise stays bound. No transaction is opened here, so a failure midway
     * leaves the earlier rows inserted.
     */
    open fun insertAll(entities: Iterable<Any?>) {
        val statement: DatabaseStatement = acquire()
        try {
            val iterator: Iterator<Any?> = entities.iterator()
            while (iterator.hasNext()) {
                val entity: Any? = iterator.next()
                bind(statement, entity)
                statement.executeInsert()
            }
        } finally {
            release(statement)
        }
    }

    /**
     * Unlike the other methods, this one runs executeUpdateDelete and adds up the affected-row
     * count from each call. An empty collection returns 0.
     */
    open fun insertAllCounted(entities: AbstractCollection<*>): Int {
        var count = 0
        val statement: DatabaseStatement = acquire()
        try {
            val iterator = entities.iterator()
            while (iterator.hasNext()) {
                val entity = iterator.next()
                bind(statement, entity)
                count += statement.executeUpdateDelete()
            }
            return count
        } finally {
            release(statement)
        }
    }

    open fun insertArray(entities: Array<Any?>) {
        val statement: DatabaseStatement = acquire()
        try {
            for (entity: Any? in entities) {
                bind(statement, entity)
                statement.executeInsert()
            }
        } finally {
            release(statement)
        }
    }
}
