package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * A page of the user's own news (read history or bookmarks), 20 news a page from the news
 * database. News changes posted elsewhere (a like, a comment) update the shown rows.
 */
abstract class ReadViewModel2(private val listMode: ListMode) : ViewModel() {

    /** The next page to read (0 is the first). */
    var page = 0

    /** The list state: nothing loaded yet, then the loaded rows and whether more may follow. */
    val state = MutableStateFlow<FeedState>(DataList())

    /** The same list state, as the screens read it. */
    val uiState: MutableStateFlow<FeedState>
        get() = state

    private var loadJob: Job? = null

    init {
        viewModelScope.launch { EventCollector(this@ReadViewModel2).run() }
    }

    fun mode(): ListMode = listMode

    /** Forgets what was loaded, so the next load starts at the first page. */
    fun reset() {
        loadJob?.cancel()
        loadJob = null
        page = 0
        state.value = DataList()
    }

    /** Loads the next page; with [loadMore] it is added to the rows already shown. */
    fun load(loadMore: Boolean = false) {
        val previous = loadJob
        loadJob = viewModelScope.launch {
            LoadNewsPageSuspend(previous, this@ReadViewModel2, loadMore).invoke(this)
        }
    }

    /** The list state, which tells whether a further page may be loaded. */
    val paging: FeedState
        get() = state.value

    /** Loads the next page, added to the rows shown ([append]) or in their place. */
    fun loadMore(append: Boolean) = load(append)
}
