package app.core

import androidx.lifecycle.flowWithLifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elteren.news.radar.ui.follow.ChannelDetailActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Keeps the channel page's pull-to-refresh spinner in step with its news load. */
class ChannelDetailLoader(private val activity: ChannelDetailActivity) : suspend (CoroutineScope) -> Unit {
    /** The compiled call's form: [completion] is its continuation slot, unused. */
    constructor(activity: ChannelDetailActivity, completion: Continuation<*>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.state.flowWithLifecycle(activity.lifecycle).collect { state ->
            (activity.binding.second as SwipeRefreshLayout).isRefreshing = state.isLoading()
        }
    }
}
