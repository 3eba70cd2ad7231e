/*
 * Handles values collected from three flows for NewsFeedViewModel, with variant choosing the flow.
 * Variant 0 takes forecast snapshots. Variant 1 clears a pending preference flag and the error
 * state. Any other variant applies bookmark changes to the item held in errorState.
 */
package app.core

import info.garlalix.news.model.News
import info.garlalix.weather.model.WeatherForecast

class FlowEmitter2(@JvmField val viewModel: NewsFeedViewModel, @JvmField val variant: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (variant) {
            0 -> {
                val snapshot = value as ForecastSnapshot?
                val owner = viewModel
                val feedState = owner.feedState
                if (snapshot == null) {
                    return Unit
                }
                // The forecast is applied only once the feed is loaded with at least one item. A
                // null snapshot, or a feed that is empty or not loaded, changes nothing.
                if (feedState.value is LoadedState && !((feedState.value as ListState).items as Collection<*>).isEmpty()) {
                    owner.markFirstPageLoaded()
                    val selected = owner.selectedTag
                    val forecast: WeatherForecast = PageEvent.toWeatherForecast(snapshot)
                    selected.updateState(null, forecast)
                }
                return Unit
            }
            1 -> {
                val settings = AppGraph.preferences()
                settings.pendingFlag = false
                viewModel.errorState.assign(null)
                return Unit
            }
            else -> {
                val event = value as BookmarkAction2
                val state = viewModel.errorState
                val current = state.value as ContentSource?
                if (current != null && current.news.id == event.newsId) {
                    val latest = state.value as ContentSource?
                    if (latest != null) {
                        val news: News = latest.news.copy(isBookmark = event.bookmarked)
                        val updated = ContentSource(news, "foryou")
                        state.updateState(null, updated)
                    }
                }
                return Unit
            }
        }
    }
}
