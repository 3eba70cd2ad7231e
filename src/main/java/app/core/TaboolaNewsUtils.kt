package app.core

import android.annotation.SuppressLint
import info.garlalix.news.model.News
import info.garlalix.news.model.TaboolaNews
import java.text.SimpleDateFormat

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
/**
 * SimpleDateFormat is not thread-safe, so this shared instance must not be used concurrently.
 */
@SuppressLint("SimpleDateFormat")
val utcDateFormat = SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'UTC'")

/**
 * Compares only the displayed fields; id and creation time are ignored.
 */
fun TaboolaNews.isSameNews(other: TaboolaNews): Boolean {
    return title == other.title && newsUrl == other.newsUrl &&
            imageUrl == other.imageUrl && sourceName == other.sourceName
}

fun TaboolaNews.toNews(): News {
    AppLogger.log("生成taboola news id=${this.getId()}")
    AppLogger.log("生成taboola news id=${this.id}")
    // A missing or non-numeric source id falls back to 0
    val parsedSourceId = try {
        sourceId?.toLong() ?: throw Exception()
    } catch (e: Exception) {
        0L
    }
    // created is milliseconds and becomes seconds, e.g. 1700000000123 -> 1700000000; type is kept
    // only for video.
    return News(
        getId(),
        id,
        title,
        null,
        newsUrl,
        imageUrl,
        null,
        0,
        0,
        (created ?: 0L) / 1000,
        parsedSourceId,
        sourceName,
        sourceIconUrl ?: "",
        0,
        if (isVideo()) type else ""
        if (isVideo) type else ""
    )
}
