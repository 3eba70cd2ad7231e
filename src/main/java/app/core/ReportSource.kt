package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import info.garlalix.news.model.News
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The search page: what the user types, which of the page's parts (hot news, search history,
 * results) is shown, and today's hot news that give the first suggestion.
 */
class ReportSource : ViewModel() {

    /** A hot news offered as a search word. */
    data class HotWord(val keyword: String, val news: News)

    /** The text in the search field, as typed. */
    val queryFlow = MutableStateFlow("")

    /** The keyword last searched for. */
    val uiState = MutableStateFlow("")

    /** The keyword last searched for, as the result list collects it. */
    val listState: kotlinx.coroutines.flow.StateFlow<String>
        get() = uiState

    var keyword: String
        get() = uiState.value
        private set(value) {
            uiState.value = value
        }

    /** The tag of the part of the page to show. */
    val currentTag = MutableSharedFlow<String>(extraBufferCapacity = 1)

    private var hotWords: List<HotWord>? = null

    /** A cleared field goes back to the search history. */
    fun onQueryChanged(text: String) {
        queryFlow.value = text
        if (text.isBlank()) currentTag.tryEmit(NewsSearchHistoryFragment.TAG)
    }

    /** Searches [text] (trimmed) and keeps it in the history of the app's language; a blank text does nothing. */
    fun search(text: String) {
        val word = text.trim()
        if (word.isEmpty()) return
        Analytics.tracker().logEvent("search_click", "keyword" to word)
        val entity = SearchHistoryEntity(word, System.currentTimeMillis(), Analytics.settings().languageCode)
        viewModelScope.launch { Analytics.newsRepository().database.searchHistoryDao().insert(entity) }
        keyword = word
        currentTag.tryEmit(SearchResultFragment.TAG)
    }

    /** Today's hot news as search words; null when they could not be loaded. */
    suspend fun getHotNews(): List<HotWord>? {
        hotWords?.let { return it }
        val news = Analytics.newsRepository().fetchHotNews().getOrNull() ?: return null
        return news.filter { !it.title.isNullOrBlank() }.map { HotWord(it.title!!, it) }.also { hotWords = it }
    }

    init {
        viewModelScope.launch { getHotNews() }
    }

    /** The words searched before in the app's language, the latest first. */
    val history = MutableStateFlow<List<String>>(emptyList())

    /** Keeps [history] up to date with the stored searches, until the caller is cancelled. */
    suspend fun loadHistory() {
        val lang = Analytics.settings().languageCode
        Analytics.newsRepository().database.searchHistoryDao().observeHistory(lang, HISTORY_LIMIT)
            .collect { words -> history.value = words.filterNotNull() }
    }

    /** The running removal of the stored searches, which the next removal waits for. */
    var removeJob: kotlinx.coroutines.Job? = null

    /** Forgets the stored searches of the app's language. */
    fun clearHistory() {
        val lang = Analytics.settings().languageCode
        viewModelScope.launch { Analytics.newsRepository().database.searchHistoryDao().clear(lang) }
    }

    /** The results of the last search, as loaded so far. */
    val results = MutableStateFlow<FeedState>(DataList())

    /** The next page of results to read. */
    private var resultPage = 0

    /** The results' state, which tells whether a further page may be read. */
    val paging: FeedState
        get() = results.value

    /**
     * Reads the next page of results for [keyword], added below those shown ([append]); without
     * [append] the first page is read again.
     */
    fun loadMore(append: Boolean) {
        val word = keyword
        if (word.isEmpty()) return
        if (!append) resultPage = 0
        val page = resultPage
        val shown = if (append) results.value.items else emptyList()
        results.value = ListData(shown, append)
        viewModelScope.launch {
            val found = Analytics.newsApi().searchNews(word, page, RESULT_PAGE_SIZE).getOrNull()
            if (word != keyword) return@launch
            results.value = if (found == null) {
                EmptyResult(shown, shown.isNotEmpty())
            } else {
                resultPage = page + 1
                BookmarkLoaded(shown + found, found.size >= RESULT_PAGE_SIZE)
            }
        }
    }

    private companion object {
        /** How many past searches are shown. */
        const val HISTORY_LIMIT = 10

        /** How many results a page of the search holds. */
        const val RESULT_PAGE_SIZE = 20
    }
}
