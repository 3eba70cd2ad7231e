/*
 * TaboolaNews helpers: a shared date format, a match on title, URL, image and source name, and
 * conversion to News.
 */
package app.core

import android.annotation.SuppressLint
import info.garlalix.news.model.News
import info.garlalix.news.model.TaboolaNews
import java.text.SimpleDateFormat

@SuppressLint("SimpleDateFormat")
val utcDateFormat = SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'UTC'")

fun TaboolaNews.isSameNews(other: TaboolaNews): Boolean {
    return title == other.title && newsUrl == other.newsUrl &&
            imageUrl == other.imageUrl && sourceName == other.sourceName
}

fun TaboolaNews.toNews(): News {
    AppLogger.log("生成taboola news id=${this.getId()}")
    // A missing or non-numeric source id falls back to 0
    val parsedSourceId = try {
        // A null id throws into the catch; a non-numeric id such as "abc" throws
        // NumberFormatException.
        sourceId?.toLong() ?: throw Exception()
    } catch (e: Exception) {
        0L
    }
    // created is divided by 1000, e.g. 1700000000000 becomes 1700000000; type is kept only for
    // video items, else empty.
    return News(
        getId(),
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
    )
}
