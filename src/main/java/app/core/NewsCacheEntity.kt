/*
 * Holds one cached news item as flat fields: the article with its text, images and counts, its
 * source, its category, its video id and its creation time.
 */
package app.core

data class NewsCacheEntity(
    val id: Long,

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
    val categoryId: String,

    val views: Int,
    val videoId: String,
    val createAt: Long,
)
