package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import androidx.lifecycle.flowWithLifecycle
import com.elteren.news.radar.ui.follow.ChannelDetailActivity

/**
 * ChannelDetailActivity Flow收集器
 * 专门用于收集ChannelDetailActivity中的ViewModel Flow
 */
class ChannelDetailCollector(private val activity: ChannelDetailActivity) : suspend (CoroutineScope) -> Unit {
    /** The compiled call's form: [completion] is its continuation slot, unused. */
    constructor(activity: ChannelDetailActivity, completion: Continuation<*>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) = collect()

    /**
     * 开始收集ChannelDetailActivity的ViewModel Flow
     */
    suspend fun collect() {
        // flowWithLifecycle collects only while the activity is at least STARTED and restarts
        // collection when it returns; this call suspends until the flow ends or the caller is
        // cancelled.
        activity.viewModel.channelState.flowWithLifecycle(activity.lifecycle)
            .collect(ChannelListCollector(activity, 1))
    }
}
