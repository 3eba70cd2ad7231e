package app.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * A dispatcher whose blocks wait in [dispatchQueue] while a lifecycle keeps it paused (see
 * [LifecycleDispatchObserver]); the queue is worked on the main thread.
 */
class PausingDispatcher : CoroutineDispatcher() {
    @JvmField
    val dispatchQueue = RunnableQueue()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        val enqueue = Runnable {
            dispatchQueue.queue.add(block)
            dispatchQueue.drainQueue()
        }
        val main = Dispatchers.Main.immediate
        if (main.isDispatchNeeded(context)) main.dispatch(context, enqueue) else enqueue.run()
    }
}
