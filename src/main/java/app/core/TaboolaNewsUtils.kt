package app.core

import info.garlalix.news.model.News
import info.garlalix.news.model.TaboolaNews

/** Taboola items in the app's own news form, so the news lists, dialogs and flags can show them. */
object TaboolaNewsUtils {
    /**
     * The news form of [taboola]: its (never positive) id, its page as the link, its image as both
     * images and its time in seconds. A Taboola video keeps its page as the video id, so it shows
     * as a video.
     */
    @JvmStatic
    fun toNews(taboola: TaboolaNews): News = News(
        id = taboola.getId(),
        title = taboola.title,
        summary = null,
        link = taboola.newsUrl,
        bigImage = taboola.imageUrl,
        smallImage = taboola.imageUrl,
        commentCount = 0,
        likeCount = 0,
        publishedTime = (taboola.created ?: 0L) / 1000L,
        sourceId = taboola.sourceId?.toLongOrNull() ?: 0L,
        sourceName = taboola.sourceName,
        sourceIconUrl = taboola.sourceIconUrl,
        views = 0,
        videoId = if (taboola.isVideo()) taboola.newsUrl else null,
        isRead = taboola.isRead,
        isTrending = taboola.isTrending,
    )
}
