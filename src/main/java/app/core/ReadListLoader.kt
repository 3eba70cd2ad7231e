package app.core

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elteren.news.radar.ui.me.news.MeReadActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the read history as it loads: every state of the list goes to the adapter, and once a
 * load came back the pull-to-refresh stops.
 */
class ReadListWatcher(private val activity: MeReadActivity) {
    suspend fun run() {
        activity.viewModel.state.collect { state ->
            (activity.binding.refreshLayout as SwipeRefreshLayout).isRefreshing = false
            activity.adapter.submitList(state.items)
        }
    }
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun ReadListLoader(activity: MeReadActivity, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { ReadListWatcher(activity).run() }
