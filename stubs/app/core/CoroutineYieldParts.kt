// Stand-in for the kotlinx.coroutines internals that the copied yield step of IndexedFlowCollector reads (dispatched continuation, yield marker, thread event loop).
package app.core

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive

/** A channel values are sent to. */
typealias ValueChannel<E> = kotlinx.coroutines.channels.SendChannel<E>

object ActiveChecks {
    /** Throws the cancellation when the job of [context] is no longer active. */
    fun ensureActive(context: CoroutineContext) = context.ensureActive()
}

object Interception {
    /** The continuation as the context's dispatcher wraps it. */
    fun intercepted(frame: Continuation<Unit>): Continuation<Unit> = frame.intercepted()
}

/** A continuation bound to the dispatcher that resumes it. */
abstract class DispatchedYieldContinuation(
    @JvmField val dispatcher: CoroutineDispatcher,
) : Runnable, Continuation<Unit> {
    /** The value to resume with when run. */
    @JvmField
    var state: Any? = null

    /** How the resume is done (1: cancellable). */
    @JvmField
    var resumeMode: Int = 0

    /** Reports an exception that escaped the run of this continuation. */
    fun handleFatalException(exception: Throwable, cause: Throwable?) {
        if (cause != null && cause !== exception) exception.addSuppressed(cause)
        val handler = Thread.currentThread().uncaughtExceptionHandler
        handler?.uncaughtException(Thread.currentThread(), exception) ?: throw exception
    }
}

/** Marks a yield, so an unconfined dispatcher can say it took no action. */
class YieldMarker(key: CoroutineContext.Key<YieldMarker>) : AbstractCoroutineContextElement(key) {
    @JvmField
    var dispatcherWasUnconfined: Boolean = false

    companion object {
        @JvmField
        val key: CoroutineContext.Key<YieldMarker> = object : CoroutineContext.Key<YieldMarker> {}
    }
}

/** The queue of unconfined work of one thread, run in order on that thread. */
class ThreadEventLoop {
    /** Queued work; null until the first task arrives. */
    var unconfinedQueue: ArrayDeque<Runnable>? = null

    /** Nesting count of the loops running on this thread (unconfined ones count 1, others 2^32). */
    var useCount: Long = 0L

    fun dispatchUnconfined(task: Runnable) {
        val queue = unconfinedQueue ?: ArrayDeque<Runnable>().also { unconfinedQueue = it }
        queue.addLast(task)
    }

    fun incrementUseCount(unconfined: Boolean) {
        useCount += if (unconfined) 1L else 4294967296L
    }

    fun decrementUseCount(unconfined: Boolean) {
        useCount -= if (unconfined) 1L else 4294967296L
    }

    /** Runs the next queued task; false when none was queued. */
    fun processUnconfinedEvent(): Boolean {
        val task = unconfinedQueue?.removeFirstOrNull() ?: return false
        task.run()
        return true
    }
}

object EventLoops {
    private val loops = ThreadLocal<ThreadEventLoop>()

    /** This thread's event loop, made on first use. */
    fun current(): ThreadEventLoop = loops.get() ?: ThreadEventLoop().also { loops.set(it) }
}
