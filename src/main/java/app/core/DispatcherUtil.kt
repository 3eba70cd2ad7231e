package app.core

import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/** Coroutine dispatchers made from the app's executors. */
object DispatcherUtil {
    @JvmStatic
    fun fromExecutor(executor: Executor): CoroutineDispatcher = executor.asCoroutineDispatcher()
}
