package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The block that updates the Notify list after new notices came in: when [show] is set the list
 * reloads from its first page, otherwise it reloads only if its state asks for it.
 * [completion] is the compiled call's continuation slot, unused.
 */
fun UpdateNotificationsCoroutine(
    viewModel: NewsListViewModel,
    show: Boolean,
    completion: Continuation<*>?
): suspend CoroutineScope.() -> Unit = {
    if (show) viewModel.load(false) else viewModel.refreshIfStale()
}
