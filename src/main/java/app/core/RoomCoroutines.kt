package app.core

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * Runs DAO callables off the main thread through Room's coroutine support: reads with a
 * cancellation signal, writes inside a transaction, and flows that re-run a query whenever one of
 * its tables changes.
 */
object RoomCoroutines {

    /** Runs the read callable; cancelling the coroutine cancels the query through signal. */
    @JvmStatic
    suspend fun <R> execute(database: RoomDatabase, signal: CancellationSignal?, callable: Callable<R>): R =
        CoroutinesRoom.execute(database, false, signal, callable)

    /** Runs the write callable in a transaction. */
    @JvmStatic
    suspend fun <R> execute(database: RoomDatabase, callable: Callable<R>): R =
        CoroutinesRoom.execute(database, true, callable)

    /** The same as the read execute; the name the count queries use. */
    @JvmStatic
    suspend fun <R> executeQuery(database: RoomDatabase, signal: CancellationSignal?, callable: Callable<R>): R =
        execute(database, signal, callable)

    /** The same as the write execute; the name the batch inserts use. */
    @JvmStatic
    suspend fun <R> executeWrite(database: RoomDatabase, callable: Callable<R>): R =
        execute(database, callable)

    /** Emits the callable's result now and again after each change to any of tableNames. */
    @JvmStatic
    fun <R> createFlow(database: RoomDatabase, tableNames: Array<String>, callable: Callable<R>): Flow<R> =
        CoroutinesRoom.createFlow(database, false, tableNames, callable)

    /** Destroys [ad] when it is a loaded platform ad; anything else (null too) is left alone. */
    @JvmStatic
    fun destroy(ad: Ad?) {
        (ad as? AdController2)?.destroy()
    }

    /** Opens the location page, telling it where it was opened from ([source]). */
    @JvmStatic
    fun openEditLocation(context: android.content.Context, source: ReferrerSource) {
        com.elteren.news.radar.ui.location.EditLocationActivity.start(context, source)
    }
}
