/*
 * Feeds each emitted list to the channel detail adapter. With kind 0 it first sets the
 * swipe-refresh spinner from the view model's loading state.
 */
package app.core

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elteren.news.radar.ui.follow.ChannelDetailActivity
import kotlinx.coroutines.flow.FlowCollector

class ChannelListCollector(private val activity: ChannelDetailActivity, private val kind: Int) :
    FlowCollector<List<Any?>> {
    override suspend fun emit(value: List<Any?>) {
        // Other kinds leave the spinner alone and only submit the list.
        if (kind == 0) {
            (activity.binding.second as SwipeRefreshLayout).isRefreshing =
                activity.viewModel.state.value.isLoading()
            (activity.channelAdapter.value as ChannelDetailAdapter).submitList(value)
        } else {
            (activity.channelAdapter.value as ChannelDetailAdapter).submitList(value)
        }
    }
}
