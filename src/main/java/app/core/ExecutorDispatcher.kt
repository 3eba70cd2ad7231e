package app.core

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/** A dispatcher that runs its work on [executor]; closing it shuts an executor service down. */
class ExecutorDispatcher(private val executor: Executor) : ExecutorDispatcherBase() {

    override fun getExecutor(): Executor = executor

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        try {
            executor.execute(block)
        } catch (e: RejectedExecutionException) {
            // An executor that no longer takes work (shut down) hands it to the IO threads.
            Dispatchers.IO.dispatch(context, block)
        }
    }

    override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
        DispatchedResume(this, continuation)

    override fun close() {
        (executor as? ExecutorService)?.shutdown()
    }

    override fun equals(other: Any?): Boolean = other is ExecutorDispatcher && other.executor === executor

    override fun hashCode(): Int = System.identityHashCode(executor)

    override fun toString(): String = executor.toString()
}
