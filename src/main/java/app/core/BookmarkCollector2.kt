package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import com.elteren.news.radar.ui.me.news.MeBookmarkActivity

//MeBookmarkActivity 收藏列表收集
class BookmarkCollector2(
    private val activity: MeBookmarkActivity
) {
    /**
     * Suspends until collection ends; every bookmarks emission goes to the collector built with
     * kind 0.
     */
    suspend fun run() {
        val initialIndex = MeBookmarkActivity.INITIAL_INDEX
        val bookmarks = activity.viewModel.bookmarks
        val collector = BookmarkCollector(activity, 0)
        bookmarks.collect(collector)

    }
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun BookmarkListCollector(activity: MeBookmarkActivity, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { BookmarkCollector2(activity).run() }
