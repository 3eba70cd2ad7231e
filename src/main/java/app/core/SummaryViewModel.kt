package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import info.garlalix.news.model.News
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The summary ("overview") page of one news: the news itself, then its related news, 10 a page
 * as the user scrolls. Opening the page reports the view to the server.
 */
class SummaryViewModel(val news: News) : ViewModel() {

    /** The connectivity last seen on resume. */
    var networkAvailable = true

    /** Connectivity changes, as the page's list reacts to them. */
    val networkState = MutableStateFlow<NetworkStateEvent?>(null)

    /** The short-video card of the page, when the settings allow one. */
    val shortTvFlow = MutableStateFlow<Any?>(null)

    /** The related news loaded so far and whether more may follow. */
    private val related = MutableStateFlow<List<News>>(emptyList())
    private var hasMore = true
    private var page = 0
    private var loadJob: Job? = null

    /** Whether the user follows the news' source, as the header's follow button shows it. */
    val following = MutableStateFlow(news.sourceId in Analytics.channelRepository().followedIds())

    /** The rows of the page: the news first, then the related news. */
    val uiState: StateFlow<List<Any?>> = combine(related, shortTvFlow, following) { list, shortTv, follow ->
        buildList<Any?> {
            add(SummaryHeaderItem(news).apply { isFollowing = follow })
            if (shortTv != null) add(shortTv)
            addAll(list.map { NewsItemState(it, from = "overview") })
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), listOf(SummaryHeaderItem(news)))

    init {
        viewModelScope.launch { Analytics.newsRepository().reportView(news.id, news.sourceId) }
        reload(true)
    }

    /** The key the page registers under while it is open. */
    fun pageKey(): String = "summary_${news.id}_${System.identityHashCode(this)}"

    /** Loads the first page of related news again ([refresh]) or the next one. */
    fun reload(refresh: Boolean) {
        if (!refresh && !hasMore) return
        val previous = loadJob
        loadJob = viewModelScope.launch {
            previous?.join()
            // Reset only after the load before this one is done, or its page++ would skip the first page.
            if (refresh) page = 0
            val result = Analytics.newsRepository().fetchRelatedNews(page, 10, news.id, news.title ?: "")
            val pageNews = result.getOrNull() ?: return@launch
            page++
            hasMore = pageNews.isNotEmpty()
            val shown = if (refresh) emptyList() else related.value
            val ids = shown.mapTo(HashSet()) { it.id }
            related.value = shown + pageNews.filter { it.id != news.id && ids.add(it.id) }
        }
    }

    /** The short-video page was closed: its card leaves the page. */
    fun handleCloseEvent() {
        shortTvFlow.value = null
    }
}
