/*
 * Runs submitted tasks one at a time on another executor. execute queues a wrapper around each
 * runnable and schedules only when nothing is active. scheduleNext polls the next wrapper, records
 * it as active and passes it on. The modes differ in their wrapper classes, and in mode 0
 * scheduleNext does not take the lock.
 */
package app.core

import java.util.ArrayDeque
import java.util.concurrent.Executor

class SerialExecutor(private val executor: Executor, private val mode: Int) : Executor {
    /**
     * Constructing from a WorkExecutor selects the default mode, which casts the executor back
     * when it dispatches.
     */
    constructor(executor: WorkExecutor) : this(executor, 2)
    private val tasks = ArrayDeque<Runnable>()
    val lock = Any()
    var active: Runnable? = null
    fun scheduleNext() {
        when (mode) {
            0 -> { val runnable = tasks.poll(); active = runnable; if (runnable != null) executor.execute(runnable) }
            1 -> synchronized(lock) { val next = tasks.poll(); active = next; if (next != null) executor.execute(next) }
            else -> synchronized(lock) { val runnable = tasks.poll(); active = runnable; if (runnable != null) (executor as WorkExecutor).execute(runnable) }
        }
    }
    override fun execute(runnable: Runnable) {
        when (mode) {
            0 -> synchronized(lock) { tasks.add(DispatchTask3(4, this, runnable)); if (active == null) scheduleNext() }
            1 -> synchronized(lock) { tasks.offer(DispatchRunnable6(23, runnable, this)); if (active == null) scheduleNext() }
            else -> synchronized(lock) { tasks.add(DispatchRunnable(2, this, runnable)); if (active == null) scheduleNext() }
        }
    }
}
