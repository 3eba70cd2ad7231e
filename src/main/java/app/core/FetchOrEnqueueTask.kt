/*
 * Runs one of two jobs on whichever thread executes it, chosen by the constructor used. Type 0
 * fetches a URL, parses the body as JSON and writes one string field into a shared ObjectRef. It
 * then signals a Condition under its lock so a waiting thread can read the value. Type 1 moves a
 * WorkManager work item to the foreground: unless the future is already cancelled, it checks that
 * the work spec is unfinished and starts the foreground processor and service. It then completes
 * the future with null, or with the thrown error.
 */
package app.core

import android.content.Context
import androidx.work.ForegroundInfo as ForegroundNotificationInfo
import androidx.work.impl.foreground.ForegroundProcessor as WorkProcessor
import app.core.SettableFuture as CompletableResult
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Fields are typed Any so both constructors can share them; run() casts each one according to
 * taskType, so a field's meaning differs per type, for example lock is a Context in type 1.
 */
class FetchOrEnqueueTask private constructor(
    val taskType: Int,
    val target: Any,
    val result: Serializable,
    val key: Any,
    val lock: Any,
    val context: Any
) : Runnable {

    constructor(
        context: ForegroundUpdater,
        target: CompletableResult,
        result: UUID,
        key: ForegroundNotificationInfo,
        lock: Context
    ) : this(1, target, result, key, lock, context)

    /**
     * The caller must hold lock and await the condition; the signal is sent even when the fetch or
     * parse fails, and the ref then keeps its earlier value.
     */
    constructor(
        target: URL,
        result: Ref.ObjectRef<String>,
        key: String,
        lock: ReentrantLock,
        context: Condition
    ) : this(0, target, result, key, lock, context)

    override fun run() {
        when (taskType) {
            0 -> {
                val condition = context as Condition
                val reentrantLock = lock as ReentrantLock
                // When shielded the whole body is skipped, including the signal, so a waiter is
                // not woken by this task.
                if (!CrashShieldGuard.isShielded(this)) {
                    try {
                        val connection = (target as URL).openConnection() as HttpURLConnection
                        try {
                            try {
                                val jsonString =
                                    BrowserLauncher.readText(connection.inputStream.bufferedReader(Charsets.UTF_8))
                                connection.inputStream.close()
                                (result as Ref.ObjectRef<String>).element =
                                    JSONObject(jsonString).optString(key as String)
                            } catch (e: Exception) {
                                // Fetch and parse errors are swallowed here so that the finally
                                // block still disconnects and signals.
                                e.message
                            }
                        } finally {
                            connection.disconnect()
                            reentrantLock.lock()
                            try {
                                condition.signal()
                            } finally {
                                reentrantLock.unlock()
                            }
                        }
                    } catch (e: Throwable) {
                        CrashShieldGuard.handleException(this, e)
                    }
                }
            }
            else -> {
                try {
                    if ((target as CompletableResult).value !is CancelledState) {
                        val id = (result as UUID).toString()
                        val v3workSpec = (context as ForegroundUpdater).workSpecDao.getWorkSpec(id)
                        // A missing or finished spec means the worker already returned a result,
                        // so the request is rejected through the future.
                        if (v3workSpec == null || v3workSpec.state.isFinished) {
                            throw IllegalStateException(
                                "Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result."
                            )
                        }
                        (context.foregroundProcessor as WorkProcessor).startForeground(id, key as ForegroundNotificationInfo)
                        (lock as Context).startService(
                            ForegroundIntents.createStartIntent(
                                lock,
                                CoroutineLauncher.toWorkId(v3workSpec),
                                key
                            )
                        )
                    }
                    // Reached both after a successful start and when the future was already
                    // cancelled.
                    target.set(null)
                } catch (e: Throwable) {
                    (target as CompletableResult).setException(e)
                }
            }
        }
    }
}
