/*
 * List item for a comment loading error; both diff checks compare whole values, so item identity
 * and content depend only on the retry action.
 */
package app.core

/**
 * 评论加载错误状态
 * @param onRetry 重试
 */
data class CommentErrorUiState(
    val onRetry: RetryAction
) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = this == newItem
    override fun areContentsTheSame(newItem: DiffItem): Boolean = this == newItem
}
