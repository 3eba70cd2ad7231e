/*
 * Wraps a sign-out outcome as a callable that posts work to the executor given at construction.
 * The first constructor sets kind 1 and stores an exception. The second sets kind 0 and stores a
 * payload. When invoked, kind 0 forwards the payload to the callback, and kind 1 logs a warning
 * first and then forwards the exception.
 */
package app.core

import android.util.Log
import java.util.concurrent.Executor
import app.core.SignOutFailureRunnable as DispatchRunnable2

class SignOutDispatch : () -> Unit {
    // 0 forwards the payload to the callback, 1 reports a failed sign out
    private val kind: Int
    private val payload: Any?
    private val executor: Executor
    private val callback: ResultCallback

    constructor(exception: Exception, executor: Executor, callback: ResultCallback) {
        kind = 1
        payload = exception
        this.executor = executor
        this.callback = callback
    }

    constructor(executor: Executor, callback: ResultCallback, payload: Any?) {
        kind = 0
        this.executor = executor
        this.callback = callback
        this.payload = payload
    }

    override fun invoke() {
        when (kind) {
            0 -> {
                executor.execute(
                    DispatchRunnable(
                        28,
                        callback,
                        payload
                    )
                )
            }

            else -> {
                // Only the exception constructor sets kind 1, so this cast holds for every object
                // built by this class.
                val e = payload as Exception
                Log.w("PlayServicesImpl", "During clear credential sign out failed with $e")
                // The warning is logged on the calling thread, and the callback runs on the
                // executor.
                executor.execute(
                    DispatchRunnable2(
                        3,
                        callback,
                        e
                    )
                )
            }
        }
    }
}
