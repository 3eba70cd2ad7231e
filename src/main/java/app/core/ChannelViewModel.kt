package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import info.garlalix.news.model.NewsSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * A channel (news source) page: the source with its follow state, and its news a page of 20 at a
 * time (channel/source news from the server).
 */
class ChannelViewModel : ViewModel() {

    /** The channel this page shows; the activity sets it before the first load. */
    lateinit var source: NewsSource

    /** Whether the page started its news-change collection and feed refresh for this model. */
    var refreshStarted = false

    /** The channel as shown, with its follow and loading state; a new copy on every change. */
    val sourceState = MutableStateFlow<NewsSource?>(null)

    /** The list state of the channel's news. */
    val state = MutableStateFlow<FeedState>(DataList())

    /** The same list state, as the paging code reads it. */
    val pageState: StateFlow<FeedState>
        get() = state

    /** The next page to fetch (0 is the first). */
    var page = 0

    private var loadJob: Job? = null

    /** The source the follow toggle works on. */
    internal val mSource: NewsSource
        get() = source

    /** Where the follow toggle publishes the source copies. */
    internal val _loading: MutableStateFlow<NewsSource?>
        get() = sourceState

    /** The rows of the page: the channel header followed by its news. */
    val channelState: StateFlow<List<Any?>> = combine(state, sourceState) { list, info ->
        buildRows(this, info, list)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * Loads the channel's news: with [refresh] the first page again, merged in front of the shown
     * news; otherwise the next page. A load waits for the one still running.
     */
    fun refresh(refresh: Boolean) {
        if (refresh) page = 0
        val previous = loadJob
        loadJob = viewModelScope.launch {
            loadNewsFeed(previous as ActiveJob?, this@ChannelViewModel, source, refresh)
        }
    }

    /** Loads the next page, as scrolling to the end asks. */
    fun loadMore(append: Boolean) {
        refresh(!append)
    }

    companion object {
        /** The channel header (when the source is known) on top of the news rows (none before any state). */
        fun buildRows(viewModel: ChannelViewModel, info: NewsSource?, state: FeedState?): List<Any?> {
            val rows = ArrayList<Any?>(state?.items.orEmpty())
            if (info != null) rows.add(0, info)
            return rows
        }
    }
}
