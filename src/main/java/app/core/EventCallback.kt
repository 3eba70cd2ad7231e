package app.core

import android.os.Handler
import java.util.concurrent.Executor

/**
 * Runs tasks on the main thread through the handler of [owner] (an AnalyticsEventTracker made
 * for an executor). [kind] is the executor's kind in the compiled class, unused.
 */
class EventCallback(private val owner: AnalyticsEventTracker, private val kind: Int) : Executor {
    override fun execute(command: Runnable) {
        (owner.handler as Handler).post(command)
    }
}
