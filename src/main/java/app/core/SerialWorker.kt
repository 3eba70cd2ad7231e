/*
 * Wraps each task so that its end schedules the next, so at most one task is with the executor at
 * a time; active is the task handed over, and null once the queue is drained.
 */
package app.core

import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/** Runs its tasks one at a time, in order, on [executor]'s threads. */
class SerialWorker(@JvmField val executor: ExecutorService) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized
    override fun execute(command: Runnable) {
        tasks.offer(Runnable {
            try {
                command.run()
            } finally {
                // Runs even when the task throws, so a failure doesn't stall the queue.
                scheduleNext()
            }
        })
        // Starts a chain only when idle; otherwise the running task's finally picks this one up.
        if (active == null) {
            scheduleNext()
        }
    }

    @Synchronized
    private fun scheduleNext() {
        active = tasks.poll()
        active?.let { executor.execute(it) }
    }
}
