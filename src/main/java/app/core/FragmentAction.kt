package app.core

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * What the rows of the mention list ([fragment]; kind 21) tell it: a tap on a mention not read
 * yet stores it as read, then its row is drawn again as read.
 */
class FragmentAction(private val fragment: MentionFragment, private val kind: Int) : ContentListener {

    override fun onItemClick(item: DiffItem, position: Int) {
        if (item !is NotiCommentItem || item.isRead) return
        val comment = item.data
        // Only comments that carry both ids can be marked.
        if (comment.id.isEmpty() || comment.newsId.isEmpty()) return
        fragment.lifecycleScope.launch {
            Analytics.newsRepository().markMentionRead(comment.id, Analytics.userRepository().authId(), comment.createTime)
            item.isRead = true
            fragment.adapter.notifyItemChanged(position)
        }
    }
}
