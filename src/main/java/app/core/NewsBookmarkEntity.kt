/*
 * Immutable record of one bookmarked news item: its text, links, image URLs, counts, source
 * details and times. The data class gives it value equality and copy.
 */
package app.core

data class NewsBookmarkEntity(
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
    val createTime: Long,
    val views: Int,
    val videoId: String
)
