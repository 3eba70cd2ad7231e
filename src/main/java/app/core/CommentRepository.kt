package app.core

/**
 * Comment actions of the signed-in user that go through the news API.
 */
class CommentRepository(private val apiClient: NewsApiClient) {
    /**
     * Asks the server to remove the comment [commentId] of the news [newsId]; true when the server
     * accepted it (result code 0), false on any failure.
     */
    suspend fun reportCommentLike(newsId: String, commentId: String): Boolean =
        apiClient.deleteComment(newsId, commentId).getOrNull()?.code == 0
}

private val commentRepositoryLazy = lazy { CommentRepository(Analytics.newsApi()) }

/** The app-wide comment repository, made on first use. */
fun Analytics.commentRepository(): CommentRepository = commentRepositoryLazy.value
