/*
 * Answers one of two questions for a comment row, picked by mode. Mode 0 returns a Boolean:
 * whether the signed-in user wrote the comment. Any other mode returns "delete" or "report",
 * chosen by the owner check.
 */
package app.core

class CommentActionProvider(
    private val viewModel: CommentItemModel,
    private val mode: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                Analytics.accountManager()
                val account = NetworkMethods.currentUserInfo()
                val currentUserId = account?.userId?.toString()
                currentUserId == viewModel.comment.authorId
            }
            else -> {
                if (viewModel.ownerCheck.value) "delete" else "report"
            }
        }
    }
}
