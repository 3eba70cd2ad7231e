package app.core

import androidx.lifecycle.viewModelScope
import info.garlalix.news.datasource.network.model.NetworkNews
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Search results for [keyword], read a page at a time: [page] is the next page to read, and
 * [refreshing] is true while the first page is read again.
 */
class SearchViewModel : CloseableRegistry() {
    var keyword: String = ""
    var page: Int = 0
    var refreshing: Boolean = false

    /** The results read so far. */
    val results = MutableStateFlow<List<NetworkNews>>(emptyList())

    /** Reads page [page] for [keyword]; with [append] it goes below the results shown. */
    fun load(append: Boolean) {
        val word = keyword
        if (word.isEmpty()) {
            refreshing = false
            return
        }
        val pageIndex = page
        viewModelScope.launch {
            val found = Analytics.newsApi().searchNews(word, pageIndex, PAGE_SIZE).getOrNull()
            if (found != null) {
                results.value = if (append) results.value + found else found
                page = pageIndex + 1
            }
            refreshing = false
        }
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
