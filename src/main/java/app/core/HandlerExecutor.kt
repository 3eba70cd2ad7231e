package app.core

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/** Runs its commands on [looper]'s thread. [kind] tells the users apart. */
class HandlerExecutor(looper: Looper, @JvmField val kind: Int) : Executor {
    private val handler = Handler(looper)

    override fun execute(command: Runnable) {
        if (!handler.post(command)) {
            throw java.util.concurrent.RejectedExecutionException("$handler is shutting down")
        }
    }
}
