package app.core

import androidx.lifecycle.flowWithLifecycle
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The trending feed's rows: while the page is at least started, each list the view model builds
 * goes to the page's adapter, and the pull to refresh spinner stops once no first page is loading.
 * [completion] is the compiled call's continuation slot, unused.
 */
class TrendingStateObserver(
    private val fragment: TrendingFragment,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.feedState.flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle).collect { rows ->
            fragment.adapter.submitList(rows as List<Any?>?)
            if (!fragment.viewModel.itemsFlow.value.isRefreshing()) {
                fragment.binding.refresh.isRefreshing = false
            }
        }
    }
}
