package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The rows of the mention list: the mentions of the user's first page, each marked read when the
 * user opened it before; a loading row while the first load runs and an empty row when there are
 * none. [updateNotice] tells when the mentions were marked read, so the rows are drawn again.
 */
class MentionViewModel : ViewModel() {

    private val rows = MutableStateFlow<List<Any>>(emptyList())

    val myMentions: StateFlow<List<Any>>
        get() = rows

    /** The rows, under the name the list's collectors use. */
    val flow: StateFlow<List<Any>>
        get() = rows

    /** Posts once the mentions were marked read. */
    val updateNotice: Flow<Any?>
        get() = SharedEventBus.flowFor(MentionReadEvent::class.java)

    /** Set when the next list shown should start at its top. */
    var needScrollToTop = false

    private var loadJob: Job? = null

    /** Loads the first page of mentions again; a load still running is dropped. */
    fun getFeeds() {
        loadJob?.cancel()
        if (rows.value.isEmpty()) {
            rows.value = listOf(MentionLoadingItem)
        }
        loadJob = viewModelScope.launch {
            val mentions = Analytics.newsApi().loadMentions(0, PAGE_SIZE).getOrNull()
            if (mentions == null) {
                // A failed load keeps the rows shown, or shows the empty row instead of the
                // loading one.
                if (rows.value == listOf(MentionLoadingItem)) {
                    rows.value = listOf(MentionEmptyItem)
                }
                pageState = EmptyResult(emptyList(), false)
                return@launch
            }
            val read = Analytics.newsRepository().readMentionIds(mentions.map { it.id })
            val items = mentions.map { comment -> NotiCommentItem(comment).also { it.isRead = comment.id in read } }
            nextPage = 1
            pageState = BookmarkLoaded(items, mentions.size >= PAGE_SIZE)
            needScrollToTop = true
            rows.value = if (items.isEmpty()) listOf(MentionEmptyItem) else items
        }
    }

    /** The same as [getFeeds], as the list's refresh calls it. */
    fun fetchMentions() = getFeeds()

    fun reload() = getFeeds()

    companion object {
        /** How many mentions the list reads. */
        const val PAGE_SIZE = 20
    }

    /** The next page of mentions to read; the first load reads page 0. */
    private var nextPage = 0

    /** The state of the last page load, which tells whether another page may be read. */
    private val pageStates = MutableStateFlow<FeedState>(DataList())

    private var pageState: FeedState
        get() = pageStates.value
        set(value) {
            pageStates.value = value
        }

    val paging: FeedState
        get() = pageState

    /** The state of the last page load as a state flow (a loading spinner collects it). */
    val uiState: StateFlow<FeedState>
        get() = pageStates

    /**
     * Reads the next page of mentions and adds it below the rows shown ([append]); without
     * [append] the first page is loaded again. A load still running is dropped.
     */
    fun loadMore(append: Boolean) {
        if (!append) {
            getFeeds()
            return
        }
        val page = nextPage
        pageState = ListData(pageState.items, true)
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val mentions = Analytics.newsApi().loadMentions(page, PAGE_SIZE).getOrNull()
            if (mentions == null) {
                pageState = EmptyResult(pageState.items, pageState.items.isNotEmpty())
                return@launch
            }
            val read = Analytics.newsRepository().readMentionIds(mentions.map { it.id })
            val items = mentions.map { comment -> NotiCommentItem(comment).also { it.isRead = comment.id in read } }
            nextPage = page + 1
            val shown = rows.value.filterIsInstance<NotiCommentItem>() + items
            pageState = BookmarkLoaded(shown, mentions.size >= PAGE_SIZE)
            if (shown.isNotEmpty()) rows.value = shown
        }
    }
}
