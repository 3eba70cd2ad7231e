package app.core

import android.widget.ImageView
import info.garlalix.news.model.News
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Bookmarks [news] or removes its bookmark, then shows the new state on [view]; [source] is the
 * feed source the news is shown under, which the click event reports.
 */
fun BrowserLauncher.toggleBookmark(news: News, view: ImageView, source: String) {
    Analytics.appScope.launch {
        Analytics.bookmarks().toggleBookmark(news)
        SharedEventBus.flowFor(BookmarkAction2::class.java).post(BookmarkAction2(news.id, news.isBookmark))
        withContext(Dispatchers.Main) {
            updateBookmarkIcon(view, news)
        }
        Analytics.tracker().logEvent("news_bookmark_click", arrayOf(
            Pair("for", if (news.isBookmark) "add" else "remove"),
            Pair("from", source)
        ))
    }
}
