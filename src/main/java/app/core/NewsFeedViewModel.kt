package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import info.garlalix.location.model.GeoLocation
import info.garlalix.news.model.News
import info.garlalix.weather.model.WeatherForecast
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The news feed of one home category ("ForYou", "Latest", "Local" or a tag id): its pages, the
 * category tabs, the weather card of the Local feed and the short-TV entry of the ForYou feed.
 */
class NewsFeedViewModel(val category: String? = null) : ViewModel() {

    /** The location the feed follows, as a state that is null until one is known. */
    class LocationHolder(val stateFlow: StateFlow<GeoLocation?>) {
        val current: StateFlow<GeoLocation?> get() = stateFlow
    }

    /** The analytics name of the feed, e.g. "home_foryou". */
    val screenName: String = "home_" + (category ?: "").lowercase()

    @JvmField
    val feedState = MutableStateFlow<FeedState>(DataList())

    /** The next page to fetch; 0 until the first page has come. */
    var page: Int = 0

    /** Set when the first page has just been shown, so the list goes back to the top once. */
    var initialLoaded: Boolean = false

    /** Set by the app when the feed should be fetched again on its next show. */
    var needsRefresh: Boolean = false

    /** The most-viewed news taken out of the first page to be shown as the trending card. */
    var firstTrending: News? = null

    /** The running weather request of the Local feed. */
    var refreshJob: Job? = null

    /** The running page load. */
    var loadJob: Job? = null

    /** The category tabs of the home page. */
    val tabs = MutableStateFlow<List<Any?>>(emptyList())

    /** The weather shown on top of the Local feed. */
    val selectedTag = MutableStateFlow<WeatherForecast?>(null)

    /** The short-TV entry shown on top of the ForYou feed, or null. */
    val errorState = MutableStateFlow<Any?>(null)
    val shortTvFlow: MutableStateFlow<Any?> get() = errorState

    /** A changed temperature unit, waiting for the weather card to be drawn again. */
    val pending = MutableSharedFlow<Any?>(0, 1)

    /** Events of the trending card (shown, closed). */
    val trendingEvents = MutableSharedFlow<Any?>(0, 1)

    /** The forecast the home header shows; the units sync binds its current value again. */
    val locationState: StateFlow<WeatherForecast?> get() = selectedTag

    /** The feed state as the list screens collect it. */
    val uiState: FeedStateSource get() = FeedStateSource(feedState)

    /** A screen's view of the feed state: [flow] is the state itself. */
    class FeedStateSource(val flow: StateFlow<FeedState>)

    private val locationFlow = MutableStateFlow<GeoLocation?>(null)
    val location = LocationHolder(locationFlow)
    val currentLocation: LocationHolder get() = location

    init {
        viewModelScope.launch {
            Analytics.locationRepository().observeLocation().filterNotNull().distinctUntilChanged().collect {
                locationFlow.value = it
                LocationUpdateContinuation(this@NewsFeedViewModel)(it)
            }
        }
        if (category == "ForYou") {
            viewModelScope.launch { shortTvLoader(this@NewsFeedViewModel) }
            viewModelScope.launch { EventCollectJob(this@NewsFeedViewModel).run() }
        }
    }

    fun currentChannel(): String? = category

    /**
     * Fetches the first page again, keeping the news already shown below the new ones; the
     * running load, if any, is cancelled first.
     */
    fun refresh() {
        load(true)
    }

    /** Reloads the feed unless a load is already running; before any page it is the first load. */
    fun refreshIfAvailable() {
        if (feedState.value.isLoading()) return
        load(page > 0)
    }

    private fun load(keepShown: Boolean) {
        feedState.value = ListData(feedState.value.items, false)
        val previous = loadJob
        loadJob = viewModelScope.launch {
            NewsFeedLoader(previous, this@NewsFeedViewModel, keepShown).invoke()
            // The weather request applies a forecast only to a loaded feed (FlowEmitter2), so the
            // Local feed's runs again once a load has ended.
            if (category == "Local" && locationFlow.value != null) {
                refreshJob?.cancel(null)
                refreshJob = CoroutineLauncher.launch(CoroutineScopes.scopeOf(this@NewsFeedViewModel), null, GeoLocationCollector(this@NewsFeedViewModel, null), 3)
            }
        }
    }

    /** Loads again: [keepShown] keeps the news already shown below the new ones (see [load]). */
    fun reload(keepShown: Boolean) = load(keepShown)

    /** Called after each page; only the first page asks the list to go back to the top. */
    fun markFirstPageLoaded() {
        if (page <= 1) initialLoaded = true
    }

    /** The Local feed needs a location: without one yet, the last saved one is read first. */
    suspend fun refreshLocation(refresh: Boolean) {
        if (category != "Local" || (locationFlow.value != null && !refresh)) return
        val saved = ActivityTracker2.awaitFirst(Analytics.locationRepository().observeLocation())
        if (saved != null) locationFlow.value = saved
    }

    /** A refresh starts again from the first page. */
    fun prefetch(refresh: Boolean) {
        if (refresh) page = 0
    }

    /** Fetches page [page] of this feed's category. */
    suspend fun fetchPage(): Result<List<News>> {
        val repository = Analytics.newsRepository()
        return when (category) {
            "ForYou" -> repository.fetchForYou(page, PAGE_SIZE)
            "Latest" -> repository.fetchLatestNews(page, PAGE_SIZE)
            "Local" -> {
                val place = locationFlow.value
                    ?: return Result.failure(IllegalStateException("no location for the local feed"))
                repository.fetchLocalNews(page, PAGE_SIZE, place.level1, place.level2, place.level3)
            }
            else -> repository.fetchTagNews(category ?: "", page, PAGE_SIZE)
        }
    }

    /** The short TV was closed: the entry goes and the list returns to the top. */
    fun scrollToTopAndResetTv() {
        errorState.value = null
        initialLoaded = true
    }

    companion object {
        const val PAGE_SIZE = 20

        /** Home-wide flags shared by every feed. */
        @JvmField var activeCount: Int = 0
        @JvmField var autoRefresh: Boolean = true
        @JvmField var loadOnStart: Boolean = true
        @JvmField var backPressCount: Int = 0
        @JvmField var forYouPending: Boolean = false
        @JvmField var stepCounter: Int = 0

        /** One-shot: the next first page of ForYou (or Local) picks a trending card. */
        @JvmField var videoTrendingShown: Boolean = false
        @JvmField var loadTrendingOnFirstView: Boolean = false
    }
}
