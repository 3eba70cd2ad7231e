/*
 * Reads and writes the single LocationEntity row through Room. insert runs its adapter task in a
 * write transaction and getLocation runs one query. observeLocation returns a flow that Room runs
 * again whenever the LocationEntity table changes, and both reads map the first row with read.
 * database and Controller must be set before any call, or the lateinit access throws.
 */
package app.core

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/** The DAO of LocationDatabase; LocationDatabase_Impl sets database and the insert adapter. */
class LocationDao {
    lateinit var database: RoomDatabase

    /** The insert adapter (TaskWrapper kind 4). */
    lateinit var Controller: TaskWrapper

    val dao: TaskWrapper
        get() = Controller

    /** Stores the location, replacing the row with the same id. */
    suspend fun insert(entity: LocationEntity) {
        // The true flag makes Room run the callable inside a transaction.
        CoroutinesRoom.execute(database, true, TaskCallable(4, this, entity))
    }

    suspend fun getLocation(): LocationEntity? {
        val query = RoomSQLiteQuery.acquire(SELECT_LOCATION, 0)
        // The CancellationSignal lets a cancelled coroutine cancel the running query.
        return CoroutinesRoom.execute(database, false, CancellationSignal(), Callable {
            val cursor = query(database, query, false, null)
            try {
                // An empty table gives null, not an exception.
                if (cursor.moveToFirst()) read(cursor) else null
            } finally {
                cursor.close()
                // The query object goes back to Room's shared pool after its one use.
                query.release()
            }
        })
    }

    /** Emits the stored location now and after every change of the table. */
    fun observeLocation(): Flow<LocationEntity?> {
        val query = RoomSQLiteQuery.acquire(SELECT_LOCATION, 0)
        // Room watches the tables in this array, so a write to LocationEntity runs this callable
        // again and emits the new row or null.
        return CoroutinesRoom.createFlow(database, false, arrayOf("LocationEntity"), Callable {
            val cursor = query(database, query, false, null)
            try {
                if (cursor.moveToFirst()) read(cursor) else null
            } finally {
                cursor.close()
            }
        })
    }

    /**
     * Column indices are looked up by name, so a missing column throws. level2 and level3 are the
     * only columns read as nullable, and isAutoLocation turns any non-zero integer into true.
     */
    private fun read(cursor: Cursor): LocationEntity {
        val level2Index = getColumnIndexOrThrow(cursor, "level2")
        val level3Index = getColumnIndexOrThrow(cursor, "level3")
        return LocationEntity(
            cursor.getInt(getColumnIndexOrThrow(cursor, "id")),
            cursor.getDouble(getColumnIndexOrThrow(cursor, "latitude")),
            cursor.getDouble(getColumnIndexOrThrow(cursor, "longitude")),
            cursor.getString(getColumnIndexOrThrow(cursor, "cityName")),
            cursor.getString(getColumnIndexOrThrow(cursor, "showName")),
            cursor.getString(getColumnIndexOrThrow(cursor, "longName")),
            cursor.getString(getColumnIndexOrThrow(cursor, "level1")),
            if (cursor.isNull(level2Index)) null else cursor.getString(level2Index),
            if (cursor.isNull(level3Index)) null else cursor.getString(level3Index),
            cursor.getString(getColumnIndexOrThrow(cursor, "lang")),
            cursor.getInt(getColumnIndexOrThrow(cursor, "isAutoLocation")) != 0,
        )
    }

    companion object {
        private const val SELECT_LOCATION = "SELECT * FROM LocationEntity LIMIT 1"
    }
}
