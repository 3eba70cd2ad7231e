package app.core

import info.garlalix.news.model.NewsSource
import kotlinx.coroutines.CoroutineScope

/**
 * Follows ([follow] true) or unfollows [source] from the search results at [position]. The source
 * shows as loading until the server answered; an accepted change sets its follow state, a refused
 * one leaves it as it was. [viewModel] is the search page's model.
 */
class NewsLoader(
    @JvmField val viewModel: ReportSource,
    @JvmField val position: Int,
    @JvmField val follow: Boolean,
    @JvmField val source: NewsSource,
    @JvmField val completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val accepted = Analytics.channelRepository().follow(source.id, follow)
            if (accepted) {
                source.isFollow = follow
            }
        } finally {
            source.isLoading = false
        }
    }
}
