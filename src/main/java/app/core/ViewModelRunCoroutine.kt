package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that loads the feed; the scope argument goes unused.
 */
class ViewModelRunCoroutine(private val viewModel: FeedStartManager) : suspend (CoroutineScope) -> Unit {
    /** The compiled call's form: [completion] is its continuation slot, unused. */
    constructor(viewModel: FeedStartManager, completion: Continuation<*>?) : this(viewModel)

    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.loadFeed()
    }
}
