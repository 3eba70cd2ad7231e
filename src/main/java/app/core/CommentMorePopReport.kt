/*
 * Sends a report that a comment was liked, updates the news item's comment count only when the
 * report succeeds, and logs the click event with that result.
 */
package app.core

suspend fun reportCommentMorePop(args: CommentMorePopArgs) {
    val result = Analytics.commentRepository().reportCommentLike(args.news.id.toString(), args.comment.id)
    if (result) {
        AppUtils.updateCommentCount(args.news, false, args.comment)
    }
    val params = mutableMapOf(
        "from" to args.from,
        "type" to args.type.value
    )
    params["result"] = result.toString()
    Analytics.eventLogger().sendEvent(
        "comment_more_pop_click",
        *params.toList().toTypedArray()
    )
}
