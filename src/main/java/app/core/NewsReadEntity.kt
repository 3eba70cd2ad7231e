package app.core

/** A news the user opened, kept for the read history; readTime is when, in milliseconds. */
data class NewsReadEntity(
    val newsId: Long,
    val title: String,
    val summary: String?,
    val link: String,
    val bigImage: String?,
    val smallImage: String?,
    val commentCount: Int,
    val likeCount: Int,
    val publishedTime: Long,
    val sourceId: Long,
    val sourceName: String,
    val sourceIconUrl: String,
    val views: Int,
    val videoId: String,
    val readTime: Long,
)
