/*
 * Loads the next page of news into the view model's feed state and publishes either a fetched or a
 * failed state. A previous load that is still running is cancelled and awaited first. On success
 * the cards may be merged with those already shown, a trending card may be lifted out, and an
 * analytics event is sent once a day for the first local page. page advances only on success.
 */
package app.core

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

class NewsFeedLoader(val job: Job?,
                     val viewModel: NewsFeedViewModel,
                     val distinct: Boolean) {

  suspend  fun invoke() {
        val feedResultCallback = viewModel.feedState
        // cancelAndJoin waits until the old job has finished, so that load is complete before this
        // one fetches.
        if (job != null && job.isActive) {
            job.cancelAndJoin() }

            viewModel.refreshLocation(distinct)
            viewModel.prefetch(distinct)

            val result = viewModel.fetchPage()
            val state = if (result.exceptionOrNull() == null) {
                val newsList = result.getOrThrow()
                val screenName = viewModel.screenName
                val category = viewModel.category
                val cards = toNewsCards(screenName, newsList)

                // distinctBy keeps the first card for each id, so fresh cards replace older ones:
                // new [A,B] with shown [B,C] gives [A,B,C], using the new B.
                var shown: List<NewsCard> = if (distinct) {
                    (cards + feedResultCallback.value.cards).distinctBy { it.newsJson.id }
                } else {
                    cards
                }

                // Trending: only picked on the first show of page 0 of the stream
                if (viewModel.page == 0 && shown.isNotEmpty() && category != null) {
                    val pickTrending = when (category) {
                        "ForYou" -> {
                            // Each companion flag is cleared when it is read, so trending is
                            // picked at most once for each time the flag is set.
                            if (NewsFeedViewModel.videoTrendingShown) {
                                NewsFeedViewModel.videoTrendingShown = false
                                true
                            } else {
                                false
                            }
                        }
                        "Local" -> {
                            if (NewsFeedViewModel.loadTrendingOnFirstView) {
                                NewsFeedViewModel.loadTrendingOnFirstView = false
                                true
                            } else {
                                false
                            }
                        }
                        else -> false
                    }
                    if (pickTrending) {
                        // The eligible card with the most views is moved out of the list and into
                        // firstTrending.
                        val trending = shown.filter { it.newsJson.canShowTrending() }
                            .maxByOrNull { it.newsJson.views }
                        if (trending != null) {
                            val rest = shown.filter { it != trending }
                            viewModel.firstTrending = trending.newsJson
                            shown = rest
                        }
                    }
                }

                val location = viewModel.currentLocation
                if (viewModel.page == 0 && category == "Local") {
                    val today = NOW_DAY_KEY
                    if (today != topPreference().streamLocalFirstDate) {
                        val cityName = location.stateFlow.value?.cityName ?: ""
                        val stateName = location.stateFlow.value?.stateName ?: ""
                        // news published within the last day
                        val recentNews = newsList.filter {
                            // publishedTime is in seconds; a card from two hours ago has an age of
                            // 7,200,000 ms, below the one-day 86,400,000, so it counts, while
                            // future times are left out.
                            val age = System.currentTimeMillis() - it.publishedTime * 1000
                            age > 0L && age < TimeUnit.DAYS.toMillis(1L)
                        }
                        Analytics.instance.sendEvent(
                            "stream_local_first",
                            "for" to "${cityName}_${stateName}_${recentNews.size}"
                        )
                        // Storing today's key makes the event fire once per day.
                        topPreference().streamLocalFirstDate = today
                    }
                }

                viewModel.page++
                viewModel.markFirstPageLoaded()
                // The second value reflects the raw fetch, so it stays true even if removing the
                // trending card emptied shown.
                FeedFetched(
                    shown,
                    cards.isNotEmpty()
                )
            } else if (feedResultCallback.value.cards.isNotEmpty() && !distinct) {
                viewModel.markFirstPageLoaded()
                FeedFetched(
                    feedResultCallback.value.cards,
                    viewModel.page > 0
                )
            } else {
                FeedFetchFailed(
                    feedResultCallback.value.cards,
                    distinct
                )
            }
        feedResultCallback.value = state
    }
}
