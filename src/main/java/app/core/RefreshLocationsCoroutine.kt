package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The edit-location screen's refresh: the location load runs again, so the current-location row
 * follows a change made elsewhere. [completion], first in the compiled call, is its unused
 * continuation slot.
 */
fun RefreshLocationsCoroutine(completion: Continuation<*>?, viewModel: LocationViewModel): suspend CoroutineScope.() -> Unit =
    { viewModel.loadLocation() }
