/*
 * Posts each command to a main-looper Handler, so it runs on the main thread after queued work,
 * even when called from there.
 */
package app.core

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/** Runs tasks on the main thread. */
class MainThreadExecutor private constructor() : Executor {
    private val handler = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
        handler.post(command)
    }

    companion object {
        @JvmField
        val INSTANCE = MainThreadExecutor()
    }
}
