package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The block CoroutineLauncher.launch runs after the GPS changed the selected location: a
 * LocationEvent goes out so the location lists reload. [completion], first in the compiled call,
 * is its unused continuation slot.
 */
fun LocationChangedJob(completion: Continuation<*>?, viewModel: LocationViewModel): suspend CoroutineScope.() -> Unit =
    { SharedEventBus.flowFor(LocationEvent::class.java).emit(LocationEvent()) }
