package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import info.garlalix.news.datasource.network.model.NotiComment
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The reaction page's rows ([ReactionCategoryFragment]): the likes that others gave to the user's
 * comments (message/recation), each marked read when the user opened it before, or the empty row
 * when there are none.
 */
class ReactionViewModel : ViewModel() {

    /** The list state: ListData while the page is read, then its rows. */
    val state = MutableStateFlow<FeedState>(DataList())

    /** Set when the next rows shown should start at the list's top. */
    var needScrollToTop = false

    private var loadJob: Job? = null

    /** Reads the first page again; a read still running is dropped. */
    fun refresh() {
        loadJob?.cancel()
        state.value = ListData(state.value.items, false)
        loadJob = viewModelScope.launch {
            val comments = Analytics.newsApi().getNotiCommentPage(0, 20).getOrNull()?.map { it as NotiComment }
            if (comments == null) {
                // A failed read keeps the rows shown, or shows the empty row when there were none.
                val items = state.value.items
                state.value = EmptyResult(items.ifEmpty { listOf(MentionEmptyItem) }, items.isNotEmpty())
                return@launch
            }
            val read = Analytics.newsRepository().readMentionIds(comments.map { it.id })
            val items = comments.map { comment -> NotiCommentItem(comment).also { it.isRead = comment.id in read } }
            needScrollToTop = true
            state.value = BookmarkLoaded(items.ifEmpty { listOf(MentionEmptyItem) }, comments.size >= 20)
        }
    }
}
