package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The Notify tab's "clean" once confirmed: the notices shown are cleared and the list is left
 * empty with no more pages. [completion] is the compiled call's continuation slot, unused.
 */
fun BackgroundTaskLambda(viewModel: NewsListViewModel, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    {
        viewModel.lastJob?.cancel()
        viewModel.page = 0
        viewModel.listState.value = BookmarkLoaded(emptyList(), false)
    }
