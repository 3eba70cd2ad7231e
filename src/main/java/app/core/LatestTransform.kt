package app.core

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * The transform a [LatestFlow] runs for each upstream value. With a [loader], it emits what the
 * loader gives for the value. Without one, [owner] is the LocationViewModel whose rows follow
 * the refreshing flag: while refreshing, the current-location state; otherwise the search rows.
 */
@Suppress("UNCHECKED_CAST")
fun LatestTransform(loader: Any?, owner: Any?): suspend FlowCollector<Any?>.(Any?) -> Unit = { value ->
    if (loader != null) {
        emit((loader as suspend (Any?) -> Any?).invoke(value))
    } else {
        val viewModel = owner as LocationViewModel
        if (value == true) {
            emitAll(viewModel._state)
        } else {
            emitAll(viewModel.uiState)
        }
    }
}
