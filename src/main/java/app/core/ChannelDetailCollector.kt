package app.core

import androidx.lifecycle.flowWithLifecycle
import com.elteren.news.radar.ui.follow.ChannelDetailActivity

/**
 * ChannelDetailActivity Flow收集器
 * 专门用于收集ChannelDetailActivity中的ViewModel Flow
 */
class ChannelDetailCollector(private val activity: ChannelDetailActivity) {

    /**
     * 开始收集ChannelDetailActivity的ViewModel Flow
     */
    suspend fun collect() {
        // flowWithLifecycle collects only while the activity is at least STARTED and restarts
        // collection when it returns; this call suspends until the flow ends or the caller is
        // cancelled.
        activity.getViewModel().channelState.flowWithLifecycle(activity.lifecycle)
            .collect(ChannelListCollector(activity, 1))
    }
}
