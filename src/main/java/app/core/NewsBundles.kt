/*
 * Copies a News item's fields into a DataBuilder under keys prefixed with "news.". The exception
 * is the summary, which goes into one shared Bundle keyed by the id as a string.
 */
package app.core

import android.os.Bundle
import info.garlalix.news.model.News

object NewsBundles {
    @JvmField
    val bundle = Bundle()

    @JvmStatic
    fun putNews(news: News, builder: DataBuilder) {
        // Non-string fields go through values.put, and strings go through putString.
        builder.values.put("news.id", news.id)
        builder.putString("news.title", news.title)
        bundle.putString(news.id.toString(), news.summary)
        builder.putString("news.link", news.link)
        builder.putString("news.bigImage", news.bigImage)
        builder.putString("news.smallImage", news.smallImage)
        builder.values.put("news.commentCount", news.commentCount)
        builder.values.put("news.likeCount", news.likeCount)
        builder.values.put("news.publishedTime", news.publishedTime)
        builder.values.put("news.sourceId", news.sourceId)
        builder.putString("news.sourceName", news.sourceName)
        builder.putString("news.sourceIconUrl", news.sourceIconUrl)
        builder.values.put("news.views", news.views)
        builder.putString("news.videoId", news.videoId)
        builder.values.put("news.isLike", news.isLike)
        builder.values.put("news.isRead", news.isRead)
        builder.values.put("news.isBookmark", news.isBookmark)
        builder.values.put("news.isTrending", news.isTrending)
    }
}
