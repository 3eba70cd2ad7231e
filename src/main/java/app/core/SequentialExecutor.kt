package app.core

import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.logging.Logger

/**
 * Runs the tasks given to it one at a time, in the order given, on [executor]: one worker
 * (DispatchTask3 of kind 3) at a time drains [queue]. [state] is 1 idle, 2 while a worker is
 * being handed to [executor], 3 once it was handed over, 4 while it runs; [runCount] counts the
 * workers that ran.
 */
class SequentialExecutor(private val executor: Executor) : Executor {
    @JvmField
    val queue = ArrayDeque<Runnable>()

    @JvmField
    var state: Int = 1

    @JvmField
    var runCount: Long = 0L

    private val worker = DispatchTask3(this)

    override fun execute(task: Runnable) {
        synchronized(queue) {
            queue.add(task)
            // A worker is running or on its way: it will find the task in the queue.
            if (state != 1) return
            state = 2
        }
        try {
            executor.execute(worker)
        } catch (e: Throwable) {
            synchronized(queue) {
                queue.remove(task)
                state = 1
            }
            throw e
        }
        synchronized(queue) {
            if (state == 2) state = 3
        }
    }

    override fun toString(): String = "SequentialExecutor@${System.identityHashCode(this)}{$executor}"

    companion object {
        @JvmField
        val logger: Logger = Logger.getLogger(SequentialExecutor::class.java.name)
    }
}
