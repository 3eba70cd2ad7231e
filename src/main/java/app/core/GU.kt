// Stands in for GU, the R8 name of kotlinx.coroutines' LimitedDispatcher: runs at most [parallelism] tasks at once on [u].
package app.core

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

class GU(@JvmField val u: CoroutineDispatcher, private val parallelism: Int) : CoroutineDispatcher() {
    private val queue = ConcurrentLinkedQueue<Runnable>()
    private val workers = AtomicInteger()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        queue.add(block)
        while (true) {
            val running = workers.get()
            if (running >= parallelism) return
            if (workers.compareAndSet(running, running + 1)) break
        }
        val first = s() ?: return
        u.o(this, DispatchTask2(20, first, this))
    }

    /** The next queued task, or null after giving up this worker's slot when the queue is empty. */
    fun s(): Runnable? {
        while (true) {
            val task = queue.poll()
            if (task != null) return task
            workers.decrementAndGet()
            if (queue.isEmpty()) return null
            val running = workers.get()
            if (running >= parallelism || !workers.compareAndSet(running, running + 1)) return null
        }
    }
}

/** isDispatchNeeded */
fun CoroutineDispatcher.q(context: CoroutineContext): Boolean = isDispatchNeeded(context)

/** dispatch */
fun CoroutineDispatcher.o(context: CoroutineContext, block: Runnable) = dispatch(context, block)
