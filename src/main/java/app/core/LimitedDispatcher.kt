package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * Runs the blocks given to it on [dispatcher], but at most [parallelism] of them at once; the
 * others wait in the order they came.
 */
class LimitedDispatcher(private val dispatcher: BaseDispatcher, private val parallelism: Int) : BaseDispatcher() {
    private val queue = ArrayDeque<Runnable>()
    private var running = 0

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        synchronized(queue) {
            queue.addLast(block)
            if (running >= parallelism) {
                return
            }
            running++
        }
        dispatcher.dispatch(context, Runnable { drain() })
    }

    // One worker runs queued blocks until none is left, then gives its slot back.
    private fun drain() {
        while (true) {
            val next = synchronized(queue) {
                val block = queue.removeFirstOrNull()
                if (block == null) {
                    running--
                }
                block
            } ?: return
            next.run()
        }
    }

    override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
        DispatchedResume(this, continuation)

    override fun toString(): String = "$dispatcher.limitedParallelism($parallelism)"
}

/** Runs every block in place, on the thread that resumes it. */
object UnconfinedDispatcher : BaseDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        block.run()
    }

    override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> = continuation

    override fun toString(): String = "Dispatchers.Unconfined"
}

/** Hands each resume of [continuation] to [dispatcher] when it needs dispatching. */
internal class DispatchedResume<T>(
    private val dispatcher: BaseDispatcher,
    private val continuation: Continuation<T>
) : Continuation<T> {
    override val context: CoroutineContext
        get() = continuation.context

    override fun resumeWith(result: Result<T>) {
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, Runnable { continuation.resumeWith(result) })
        } else {
            continuation.resumeWith(result)
        }
    }
}
