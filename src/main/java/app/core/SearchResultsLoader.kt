package app.core

import kotlin.coroutines.Continuation

/**
 * The loader of the search rows for one search state of [viewModel]: the idle state shows the
 * rows already published, any other state is shown as its own single row. [completion] is the
 * compiled call's continuation slot, unused.
 */
fun SearchResultsLoader(completion: Continuation<*>?, viewModel: LocationViewModel): suspend (Any?) -> Any? = { state ->
    if (state === SearchIdle) viewModel.uiState.value else listOf(state)
}
