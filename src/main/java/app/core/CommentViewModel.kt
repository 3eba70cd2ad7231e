package app.core

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import info.garlalix.news.datasource.network.model.NetworkComment
import info.garlalix.news.model.News
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/** Told whether a comment was sent. */
typealias OnCommentCallback = (Boolean) -> Unit

/**
 * The comments of one news, a page at a time, and sending a comment or a reply. Opened for the
 * replies of one comment, [replyName] names the comment's author and [targetCommentId] the
 * comment.
 */
class CommentViewModel(
    val from: String,
    val news: News,
    val replyName: String?,
    val targetCommentId: String? = null,
) : ViewModel() {

    /** Built by the activity's default factory from the intent extras. */
    constructor(handle: SavedStateHandle) : this(
        handle.get<String>("from") ?: "",
        handle.get<News>("news") ?: throw IllegalArgumentException("CommentViewModel needs the news"),
        handle.get<String>("replyNickName"),
        handle.get<String>("news_or_comment_id"),
    )

    /** Reads a count flow as a listener. */
    class CountObserver(private val flow: StateFlow<Int>) {
        suspend fun observe(block: (Int) -> Unit) {
            flow.collect { block(it) }
        }
    }

    /** The page state of the comment list. */
    val commentsState = MutableStateFlow<FeedState>(DataList())

    val state: StateFlow<FeedState>
        get() = commentsState

    /** The page state, as the page reads it to decide on a reload. */
    val refreshState: StateFlow<FeedState>
        get() = commentsState

    /** The next page to fetch (0 is the first). */
    var page = 0

    /** How many comments the news has, as the title shows it. */
    val countFlow = MutableStateFlow(news.commentCount)

    val totalCount: MutableStateFlow<Int>
        get() = countFlow

    val commentCount: StateFlow<Int>
        get() = countFlow

    val commentSum = CountObserver(countFlow)

    /** The rows of the list. */
    val dataList: Flow<List<Any?>> = commentsState.map { it.items }

    /** The rows of the comment list, as the comment screen observes them. */
    val commentFlow: Flow<List<Any?>>
        get() = dataList

    /** The comment the list is opened on (its thread is shown first); null for the whole list. */
    val query: String?
        get() = targetCommentId

    /** The comment whose replies are shown, once the first page named it. */
    var parentComment: NetworkComment? = null

    /** The id of that comment. */
    val targetComment = MutableStateFlow<String?>(null)

    /** The comment the next send replies to; null sends a top-level comment. */
    var replyTo: NetworkComment? = null

    val comment: NetworkComment?
        get() = replyTo

    val fromTag: String
        get() = from

    val commentText: String?
        get() = replyName

    /** Set after a send that the list has to show; the page reloads on return. */
    var needsRefresh = false

    var pendingRefresh: Boolean
        get() = needsRefresh
        set(value) {
            needsRefresh = value
        }

    private var loadJob: Job? = null

    /** Loads the commented news in full when it was opened from a partial push record. */
    val newsProcessor = DispatchTask(8)

    init {
        loadComments(true)
    }

    /** Loads the first page again ([refresh]), which replaces the rows, or the next page, which joins them. */
    fun loadComments(refresh: Boolean) {
        if (refresh) page = 0
        val previous = loadJob
        loadJob = viewModelScope.launch { CommentsLoadContinuation(previous, this@CommentViewModel, !refresh) }
    }

    /** Sends [content]; [replyName] names the author replied to, "" for none. */
    fun sendComment(content: String, replyName: String, callback: OnCommentCallback) {
        if (content.isBlank()) return
        viewModelScope.launch { sendCommentCoroutine(this@CommentViewModel, content, callback, replyName) }
    }

    /** True when the list holds comments. */
    fun hasComments(): Boolean = commentsState.value.items.isNotEmpty()

    /** The name of the author the next send replies to, as the input's hint shows it. */
    val replyUser = MutableStateFlow(replyName)

    /** The comment the next send replies to, as the comment page clears it. */
    var replyTarget: NetworkComment?
        get() = replyTo
        set(value) {
            replyTo = value
        }
}
