package app.core

import kotlinx.coroutines.flow.FlowCollector

/**
 * Events of the shared event bus that a page answers, picked by [kind]:
 * 1: a "read more" tap on a reaction ([ReactionReadMoreEvent]) on a news feed page ([AdResult2]):
 * it is counted as a stream refresh of that news, and the feed refreshes while the page is in
 * front;
 * 2: an [ObservedEvent], handed to its [EventHost].
 */
class HostEventCollector(private val host: Any?, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            1 -> {
                val page = host as AdResult2
                val event = value as ReactionReadMoreEvent
                val newsId = event.data as? String
                // An event without a news id changes nothing.
                if (newsId.isNullOrEmpty()) return
                val viewModel = page.viewModel as NewsFeedViewModel
                NewsAnalytics.trackStreamRefresh(viewModel.screenName, newsId)
                if (page.shouldRefresh()) viewModel.refreshIfAvailable()
            }
            else -> (host as EventHost).onEvent(value as ObservedEvent)
        }
    }
}
