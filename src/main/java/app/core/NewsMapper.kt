package app.core

import info.garlalix.news.model.News

/** Turns a shown news into the rows the news database keeps of it. */
object NewsMapper {

    /** The read-history row of news, read at readTime (milliseconds). */
    @JvmStatic
    fun toReadEntity(news: News, readTime: Long): NewsReadEntity = NewsReadEntity(
        news.id, news.title.orEmpty(), news.summary, news.link.orEmpty(), news.bigImage, news.smallImage,
        news.commentCount, news.likeCount, news.publishedTime, news.sourceId, news.sourceName.orEmpty(),
        news.sourceIconUrl.orEmpty(), news.views, news.videoId.orEmpty(), readTime,
    )
}

/** The bookmark row of this news, bookmarked at createTime (milliseconds). */
fun News.toBookmarkEntity(createTime: Long): NewsBookmarkEntity = NewsBookmarkEntity(
    id, title.orEmpty(), summary, link.orEmpty(), bigImage, smallImage, commentCount, likeCount, publishedTime,
    sourceId, sourceName.orEmpty(), sourceIconUrl.orEmpty(), createTime, views, videoId.orEmpty(),
)
