package app.core

import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/** Turns executors into coroutine dispatchers. */
object DispatcherUtils {
    /** Runs coroutines on [executor]. */
    @JvmStatic
    fun fromExecutor(executor: Executor): CoroutineDispatcher = executor.asCoroutineDispatcher()
}
