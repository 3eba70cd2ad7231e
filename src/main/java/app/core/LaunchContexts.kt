package app.core

import kotlin.coroutines.CoroutineContext

/** The contexts background jobs of the screens are launched in; b: work off the main thread. */
object LaunchContexts {
    @JvmField
    val b: CoroutineContext = AppDispatchers.background
}
