package app.core

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elteren.news.radar.ui.follow.ChannelDetailActivity
import kotlinx.coroutines.flow.FlowCollector

class ChannelListCollector(private val activity: ChannelDetailActivity, private val kind: Int) :
    FlowCollector<List<Source>> {
    override suspend fun emit(value: List<Source>) {
        // Only kind 0 syncs the refresh spinner with feedState; both kinds submit the list
        // unchanged.
        if (kind == 0) {
            (activity.binding.refreshLayout as SwipeRefreshLayout).isRefreshing =
                activity.viewModel.feedState.value.isRefreshing
            activity.channelAdapter.submitList(value)
        } else {
            activity.channelAdapter.submitList(value)
        }
    }
}
