package app.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The app-wide scope for work that belongs to no screen (image loads of views without a
 * lifecycle owner): it lives as long as the process and one failed job doesn't cancel the others.
 */
object CoroutineDispatchers : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

    /** The same scope, under the names callers read it by. */
    val INSTANCE: CoroutineDispatchers get() = this
    val dispatcher: CoroutineScope get() = this
    val main: CoroutineScope get() = this
}
