package app.core

import java.util.Queue
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue

/** Runs the runnables put in [queue] one at a time on [executor], in the order they came. */
class RunnableQueue(private val executor: Executor) {
    @JvmField
    val queue: Queue<Runnable> = LinkedBlockingQueue()

    private var running = false

    /** Starts the next queued runnable unless one is running already. */
    fun scheduleNext() {
        val next = synchronized(this) {
            if (running) return
            val runnable = queue.poll() ?: return
            running = true
            runnable
        }
        executor.execute {
            try {
                next.run()
            } finally {
                synchronized(this) { running = false }
                scheduleNext()
            }
        }
    }
}

/** Told the result of a background call: its value, or the exception it threw. */
interface BidCallbackHolder {
    fun onSuccess(result: Any?)

    fun onFailure(e: Exception)
}
