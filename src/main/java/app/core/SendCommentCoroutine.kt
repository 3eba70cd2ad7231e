/*
 * Derives parent and reply ids from the comment being answered and posts through the news API,
 * then branches on the result. Both branches send a comment_send_result event tagged with the
 * source and pass the outcome to the callback. On success it builds a NetworkComment from the
 * response and the current user, may flag the view model for refresh, and updates the article's
 * comment count.
 */
package app.core

import info.garlalix.news.datasource.network.model.CommentAddData
import info.garlalix.news.datasource.network.model.NetworkComment
import info.garlalix.news.datasource.network.model.NetworkUserInfo

// Sends a comment, reports the result and inserts the new comment locally on success
suspend fun sendCommentCoroutine(
    viewModel: CommentViewModel,
    commentContent: String,
    callback: OnCommentCallback,
    rootCommentId: String
) {
    val fromSource = viewModel.fromTag

    val articleIdStr = viewModel.news.id.toString()
    val currentComment = viewModel.comment

    // With no current comment, or a null parentId, the result is "0". For id "42" with parentId
    // "0" the result is "42". For id "57" with parentId "42" the result stays "42".
    val parentId = if (currentComment?.parentId == null) {
        "0"
    } else if (currentComment.parentId == "0") {
        currentComment.id
    } else {
        currentComment.parentId
    }
    // Takes the current comment's own id whenever its replyId is non-null, and "0" otherwise.
    val replyIdValue = if (currentComment?.replyId != null) currentComment.id else "0"

    val addCommentResult = Analytics.newsApi().addComment(
        newsId = articleIdStr,
        content = commentContent,
        parentId = parentId,
        replyId = replyIdValue
    )

    // map leaves a failure unchanged, so this block runs only on success and the separate
    // onFailure below handles the original failure.
    addCommentResult.map { it.data }.onSuccess { successData: CommentAddData ->
        ViewUtils.getAnalytics(fromSource, "from", "success", "result")
            .sendEvent(
                "comment_send_result",
                "from" to fromSource,
                "result" to "success"
            )

        // The caller hears of success before the local comment is built and the count is updated.
        callback(true)

        val commentText = viewModel.commentText
        Analytics.userManager()
        val accountHelper: NetworkUserInfo? = Analytics.userManager().currentUserInfo()

        val authorId = successData.id.toString()
        val replyToId = successData.newsId.toString()
        val likes = successData.userId.toString()
        val dislikes = successData.parentId.toString()
        val commentId = successData.replyId.toString()
        val isAuthor = successData.commentContent
        val parentNodeId = successData.status
        val authorName = successData.likeCount

        // Seconds since the epoch, not milliseconds.
        val timestamp = System.currentTimeMillis() / 1000
        val articleTitle = viewModel.news.title ?: ""
        val articleImage = viewModel.news.bigImage ?: ""
        val deviceId = accountHelper?.avatar ?: ""
        val locale = accountHelper?.name ?: ""

        val repliesList = ArrayList<NetworkComment>()

        // Fields are filled by position from the response values above, and the count-like slots
        // start at 0.
        val newComment = NetworkComment(
            authorId,
            replyToId,
            likes,
            dislikes,
            commentId,
            isAuthor,
            parentNodeId,
            0,
            authorName,
            0,
            timestamp,
            articleTitle,
            articleImage,
            0L,
            deviceId,
            locale,
            reply = repliesList,
            isLike = false
        )

        // replyName is set to the rootCommentId argument only when the new comment reports itself
        // as a reply to another.
        if (newComment.isReplyToOther()) {
            newComment.replyName = rootCommentId
        }

        // This reduces to non-empty commentText or a root comment. Empty text on a non-root
        // comment leaves needsRefresh unchanged.
        val shouldRefresh = (commentText == null || commentText.isEmpty()) &&
                            newComment.isRootComment() ||
                            (commentText != null && commentText.isNotEmpty())
        if (shouldRefresh) {
            viewModel.needsRefresh = true
        }

        // Runs on every success, whether or not a refresh was flagged.
        AppUtils.updateCommentCount(viewModel.news, true, newComment)
    }

    addCommentResult.onFailure { error ->
        ViewUtils.getAnalytics(fromSource, "from", "failed", "result")
            .sendEvent(
                "comment_send_result",
                "from" to fromSource,
                "result" to "failed"
            )
        callback(false)
    }
}
