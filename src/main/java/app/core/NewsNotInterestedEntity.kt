package app.core

/** A news the user marked not interesting, and when (milliseconds); the feed leaves it out. */
data class NewsNotInterestedEntity(
    val newsId: Long,
    val createTime: Long,
)
