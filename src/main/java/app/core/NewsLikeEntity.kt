package app.core

/** A news the user liked, and when (milliseconds). */
data class NewsLikeEntity(
    val newsId: Long,
    val createTime: Long,
)
