package app.core

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapLatest

/**
 * The transform a [LatestFlow] runs for each upstream value. With a [loader], it emits what the
 * loader gives for the value. Without one, [owner] is the LocationViewModel whose rows follow
 * the refreshing flag: while refreshing (no search yet), the page's own rows
 * ([LocationFeedLoader]) for each state of the current location; otherwise the search rows.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
fun LatestTransform(loader: Any?, owner: Any?): suspend FlowCollector<Any?>.(Any?) -> Unit = { value ->
    if (loader != null) {
        emit((loader as suspend (Any?) -> Any?).invoke(value))
    } else {
        val viewModel = owner as LocationViewModel
        if (value == true) {
            emitAll(viewModel._state.mapLatest { LocationFeedLoader(viewModel).load(it) })
        } else {
            emitAll(viewModel.uiState)
        }
    }
}
