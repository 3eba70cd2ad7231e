package app.core

import info.garlalix.news.datasource.network.model.NetworkComment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Sends a comment's like state to the server after the click listener has already flipped it
 * locally: 1 for liked, 0 for not liked. A failed request leaves the local state as it is.
 */
internal suspend fun updateCommentLike(comment: NetworkComment) {
    Analytics.newsApi().likeComment(comment.id, if (comment.isLike) 1 else 0)
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
internal fun CommentLikeUpdate(comment: NetworkComment, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { updateCommentLike(comment) }
