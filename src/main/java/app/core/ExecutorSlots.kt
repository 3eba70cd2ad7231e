package app.core

import java.util.concurrent.atomic.AtomicInteger

/** Counts the tasks of an executor that are running; starts at [initial]. */
class ExecutorSlots(initial: Int) {
    private val running = AtomicInteger(initial)

    fun acquire(): Int = running.incrementAndGet()

    fun release(): Int = running.decrementAndGet()

    fun count(): Int = running.get()
}
