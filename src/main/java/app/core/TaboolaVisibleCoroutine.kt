package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Marks the Taboola news between [startIndex] and [endIndex] as tracked and reports
 * their visibility; stops at the first index past [endIndex].
 */
suspend fun taboolaVisible(list: List<*>, startIndex: Int, endIndex: Int) {
    list.forEachIndexed { index, obj ->
        if (index >= startIndex) {
            try {
                if (index > endIndex) {
                    // forEachIndexed is inline, so this return leaves taboolaVisible itself. Both
                    // bounds are inclusive, and later items are never visited.
                    return
                }
                if (obj is TaboolaNewsItem) {
                    val news = obj.news
                    if (!news.isTracked) {
                        // The flag is set before reporting, so a failed report is not retried on a
                        // later call.
                        news.isTracked = true
                        NewsAnalytics.trackTaboolaNewsShow(index, news.type, news.placement)
                        val visible = news.visible
                        if (!visible.isNullOrEmpty()) {
                            val result = Analytics.newsRepository().taboolaApi.reportVisible(news.visible!!)
                            AppLogger.tree.log("call taboola visible: visible=" + news.visible + ", result=" + result)
                        }
                    }
                }
            } catch (e: Exception) {
                // A failure on one item is reported, and the loop goes on.
                CrashReporter.report(e)
            }
        }
    }

}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun TaboolaVisibleCoroutine(list: List<*>, startIndex: Int, endIndex: Int, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { taboolaVisible(list, startIndex, endIndex) }
