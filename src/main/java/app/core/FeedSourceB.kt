package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The search page's result list (searchResult fills it): a loading row while the search runs,
 * then the sources found, or the no-result row with the word searched.
 */
class FeedSourceB : CloseableRegistry() {

    /** What the result page shows: the empty view ([show]) when nothing was found. */
    data class ResultUiState(val show: Boolean, val hasContent: Boolean)

    /** The rows of the list; null until the first search. */
    val listState = MutableStateFlow<Any?>(null)

    /** The word the last search looked for; the no-result row shows it. */
    var noResultData: String = ""

    /** The word searched for (the no-result row's word). */
    var keyword: String
        get() = noResultData
        set(value) { noResultData = value }

    val uiState: StateFlow<ResultUiState> = listState.map { rows ->
        val empty = (rows as? List<*>)?.singleOrNull() is SearchNoResultState
        ResultUiState(show = empty, hasContent = !empty)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ResultUiState(show = false, hasContent = true))

    /** The rows to hand to the list, each time they change. */
    val newsResultList: Flow<List<Any?>> = listState.filterNotNull().map { rows -> (rows as List<*>).toList() }

    /** The same rows as [newsResultList]. */
    val news: Flow<List<Any?>> get() = newsResultList
}

/** Sets the flow's value when it holds [expected], or always when [expected] is null. */
fun <T> MutableStateFlow<T>.updateState(expected: T?, value: T): Boolean =
    if (expected == null) {
        this.value = value
        true
    } else {
        compareAndSet(expected, value)
    }
