package app.core

import info.garlalix.news.model.News

/** Builds the read-history records of opened news. */
object RecordBuilder {
    /** The record of [news] read now; missing texts are kept as empty strings. */
    @JvmStatic
    fun buildRecord(news: News): NewsReadEntity = NewsReadEntity(
        newsId = news.id,
        title = news.title.orEmpty(),
        summary = news.summary,
        link = news.link.orEmpty(),
        bigImage = news.bigImage,
        smallImage = news.smallImage,
        commentCount = news.commentCount,
        likeCount = news.likeCount,
        publishedTime = news.publishedTime,
        sourceId = news.sourceId,
        sourceName = news.sourceName.orEmpty(),
        sourceIconUrl = news.sourceIconUrl.orEmpty(),
        views = news.views,
        videoId = news.videoId.orEmpty(),
        readTime = System.currentTimeMillis(),
    )
}
