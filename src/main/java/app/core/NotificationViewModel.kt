package app.core

import androidx.lifecycle.ViewModel
import info.garlalix.news.datasource.network.model.NotiComment
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The Notify tab's badges: the count of news notices the push side keeps ("notify_msg_count"),
 * and the mentions the user has not opened yet.
 */
class NotificationViewModel : ViewModel() {

    /** The tab's pages, in order: the news notices, the reactions and the mentions. */
    val categories = MutableStateFlow(listOf("News", "Reaction", "Mention").map { NotificationsCategoryUiState(it, it) })

    /** The notice count as last read; the tab redraws its badge on every change. */
    val inAppMessageFlow = MutableStateFlow(-1)

    /** True once the user opened any row of the tab. */
    var itemClicked = false

    fun loadNotifyCount() {
        inAppMessageFlow.value = (Analytics.prefs().getValue(-1, "notify_msg_count") as Number).toInt()
    }

    /** Counts the mentions of the first page the user has not opened and posts the count. */
    suspend fun loadMentionCount() {
        val mentions = Analytics.newsApi().loadMentions(0, 20).getOrNull() ?: return
        val ids = mentions.map { it.id }
        val read = Analytics.newsRepository().readMentionIds(ids)
        val unread = ids.count { it !in read }
        SharedEventBus.with(MentionBadgeEvent::class.java).emit(MentionBadgeEvent(unread))
    }

    /** Records that the mention at [position] was opened, then counts again. */
    suspend fun markCommentRead(comment: NotiComment, position: Int) {
        Analytics.newsRepository().markMentionRead(comment.id, Analytics.userRepository().authId(), comment.createTime)
        loadMentionCount()
    }
}
