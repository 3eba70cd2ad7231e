package app.core

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Names the threads of a work pool with a running number: "WM.task-1", "WM.task-2", ... for the
 * task pool ([taskExecutor] true), "androidx.work-1", ... for the worker pool.
 */
class PoolThreadFactory(private val taskExecutor: Boolean) : ThreadFactory {
    private val threadCount = AtomicInteger(0)

    override fun newThread(runnable: Runnable): Thread {
        val prefix = if (taskExecutor) "WM.task-" else "androidx.work-"
        return Thread(runnable, prefix + threadCount.incrementAndGet())
    }
}
