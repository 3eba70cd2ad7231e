package app.core

import androidx.lifecycle.viewModelScope
import info.garlalix.news.datasource.network.model.NetworkComment
import info.garlalix.news.datasource.network.model.NetworkCommentsData
import info.garlalix.news.model.News
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The comments of one news opened from [origin] ("mention", "push", ...): the pages loaded so far
 * ([state]) and the comment a reply goes to ([replyState]). [news] is set once it is known.
 */
class CommentsViewModel(@JvmField val origin: String) : BaseViewModel() {

    lateinit var news: News

    /** The comment the next reply answers; null for a comment on the news itself. */
    class ReplyState(@JvmField val flow: MutableValueFlow<NetworkComment?>)

    @JvmField
    val replyState = ReplyState(MutableValueFlow(null))

    val state = MutableStateFlow<FeedState>(DataList())

    /** The next page to load. */
    var page = 0

    private var loadJob: Job? = null

    fun hasNews(): Boolean = this::news.isInitialized

    /** Loads the first page again ([refresh]) or the next one, [pageSize] comments a page; the news must be known. */
    fun load(refresh: Boolean, pageSize: Int = DEFAULT_PAGE_SIZE) {
        if (!hasNews()) {
            return
        }
        if (refresh) {
            page = 0
        }
        loadJob?.cancel()
        val shown = state.value.items
        state.value = ListData(shown, !refresh)
        loadJob = viewModelScope.launch {
            val result = Analytics.newsApi().fetchCommentList(news.id.toString(), pageSize, page)
            if (result.isFailure) {
                state.value = EmptyResult(shown, shown.isNotEmpty())
                return@launch
            }
            val comments = (result.getOrNull() as NetworkCommentsData?)?.commentData.orEmpty().map { CommentItem(it, news) }
            val items = if (refresh) comments else shown + comments
            page++
            state.value = BookmarkLoaded(items, comments.isNotEmpty())
        }
    }

    companion object {
        const val DEFAULT_PAGE_SIZE = 10
    }
}
