package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import android.widget.TextView
import info.garlalix.news.model.News

internal suspend fun BookmarkClickCoroutine(news: News, view: TextView) {

    val analytics = Analytics.bookmarks()
    // Toggled first, so the posted event, the view and the log tag all reflect the new state.
    analytics.toggleBookmark(news)
    SharedEventBus.flowFor(BookmarkAction2::class.java)
        .post(BookmarkAction2(news.id, news.isBookmark))

    CoroutineLauncher.withContext(MainDispatcherHolder.dispatcher) {

        // Đảm bảo UI được cập nhật trên main thread
        view.isSelected = news.isBookmark
    }

    val shortIdSet = NewsAnalytics.trackedShortIds
    // "add" means the news is bookmarked after the toggle.
    val tag: String = if (news.isBookmark) "add" else "remove"

    Analytics.tracker()
        .logEvent("news_bookmark_click", arrayOf(
            Pair("for", tag)
        ))
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
internal fun BookmarkClickCoroutine(news: News, view: TextView, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { BookmarkClickCoroutine(news, view) }
