package app.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers the app runs its coroutines on. */
object AppDispatchers {
    /** The main (UI) thread. */
    @JvmField
    val main: CoroutineDispatcher = Dispatchers.Main

    /** Blocking file, database and network work. */
    @JvmField
    val io: CoroutineDispatcher = Dispatchers.IO

    /** CPU work off the main thread. */
    @JvmField
    val background: CoroutineDispatcher = Dispatchers.Default
}
