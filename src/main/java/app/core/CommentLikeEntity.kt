package app.core

/** A comment the user liked: the comment, its news, and when (milliseconds). */
data class CommentLikeEntity(
    val commentId: Long,
    val newsId: Long,
    val createTime: Long,
)
