package app.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers background work runs on: blocking I/O, and CPU-bound work. */
object DispatcherHolder {
    @JvmField
    val io: CoroutineDispatcher = Dispatchers.IO

    @JvmField
    val background: CoroutineDispatcher = Dispatchers.Default
}
