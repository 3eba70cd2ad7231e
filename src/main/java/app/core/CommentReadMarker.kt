/*
 * Marks one notification comment as read. It stores a read record with the comment id, the current
 * user id (empty when there is none) and the news id through the mention DAO, then flags the list
 * item at position as read and redraws only that row.
 */
package app.core

import info.garlalix.news.datasource.network.model.NotiComment
import kotlinx.coroutines.CoroutineScope
import app.core.NewsDatabaseAccess.database

class CommentReadMarker(
    private val owner: ReactionCategoryFragment,
    private val comment: NotiComment,
    private val position: Int,
) {
    suspend operator fun invoke(mainScope: CoroutineScope) {
        val adapter = owner.adapter
        val database = Analytics.database()
        val userId = UserSession.get().userId().orEmpty()
        val dao = database.roomDb.notiMentionsDao()
        dao.insert(ReadNotiComment(comment.id, userId, comment.newsId))
        // The item at position must be a NotiCommentItemUiState, or the cast throws.
        adapter.listState.items[position].let {
            (it as NotiCommentItemUiState).isRead = true
        }
        adapter.notifyItemChanged(position)
    }
}
