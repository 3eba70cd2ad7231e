package app.core

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elteren.news.radar.ui.me.news.MeBookmarkActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Follows the bookmark list's state for the screen around the list: once a load came back the
 * pull-to-refresh stops, and the title bar and delete button follow the rows and the selection.
 */
class BookmarkStateWatcher(private val activity: MeBookmarkActivity) {
    suspend fun run() {
        activity.viewModel.state.collect {
            (activity.binding.refreshLayout as SwipeRefreshLayout).isRefreshing = false
            MeBookmarkActivity.updateEditState(activity)
        }
    }
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun BookmarkStateCollector(activity: MeBookmarkActivity, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { BookmarkStateWatcher(activity).run() }
