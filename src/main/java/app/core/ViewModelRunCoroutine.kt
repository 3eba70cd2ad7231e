package app.core

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that loads the feed; the scope argument goes unused.
 */
class ViewModelRunCoroutine(private val viewModel: FeedStartManager) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.loadFeed()
    }
}
