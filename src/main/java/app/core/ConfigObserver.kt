package app.core

import androidx.lifecycle.flowWithLifecycle
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Follows the notification setting the trending page last saw ([FeedViewModel.notificationState])
 * while the page is at least started: a change not handled yet has the list's rows bound again,
 * so rows that depend on the setting show the new one, and is then marked handled.
 * [completion] is the compiled call's continuation slot, unused.
 */
class ConfigObserver(
    private val fragment: TrendingFragment,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = fragment.viewModel.notificationState
        state.flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle).collect { current ->
            if (current == null || current.handled) return@collect
            fragment.adapter.notifyDataSetChanged()
            state.value = current.copy(handled = true)
        }
    }
}
