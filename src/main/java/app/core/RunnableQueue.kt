package app.core

import java.util.Queue
import java.util.ArrayDeque

/**
 * Runnables waiting for a lifecycle: they run, in order, while the queue is neither [paused] nor
 * held back; once [finished] they run whatever the lifecycle does.
 */
class RunnableQueue {
    @JvmField
    val queue: Queue<Runnable> = ArrayDeque()

    /** Set while the lifecycle is below RESUMED. */
    @JvmField
    var paused = true

    /** Set once the lifecycle is gone; the queue then drains at once. */
    @JvmField
    var finished = false

    private var draining = false

    /** Runs the queued runnables while the queue may run; a runnable's own enqueue waits its turn. */
    fun drainQueue() {
        if (draining) {
            return
        }
        try {
            draining = true
            while (queue.isNotEmpty() && (finished || !paused)) {
                queue.poll()?.run()
            }
        } finally {
            draining = false
        }
    }

    fun drain() = drainQueue()

    fun scheduleNext() = drainQueue()
}

/** Told the result of a background call: its value, or the exception it threw. */
interface BidCallbackHolder {
    fun onSuccess(result: Any?)

    fun onFailure(e: Exception)
}
