/*
 * Coroutine body that, when run, takes the shared event bus flow for UserEvent and collects it
 * with a RefreshFeedAction bound to the view model and the news source.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import info.garlalix.news.model.NewsSource

class FeedRefreshCoroutine(
    private val repository: ChannelViewModel,
    private val source: NewsSource
) : suspend (CoroutineScope) -> Unit {
    /** The compiled call's form: [completion] is its continuation slot, unused. */
    constructor(viewModel: ChannelViewModel, source: NewsSource, completion: Continuation<*>?) : this(viewModel, source)

    /**
     * The passed scope is ignored, and all work happens in run, which can also be called directly.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val flow = SharedEventBus.flowFor(UserEvent::class.java)
        ActivityTracker2.collectAll(flow, RefreshFeedAction(repository, source))
    }
}
