package app.core

import com.elteren.news.radar.ui.follow.ChannelsActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The block ChannelsActivity launches once both lists have their adapters: it loads the channels
 * and hands every new list to its adapter. [completion] is the compiled call's continuation slot,
 * unused.
 */
fun ChannelsLoader(activity: ChannelsActivity, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    val viewModel = activity.viewModelDelegate.value as ChannelsViewModel
    launch {
        viewModel.channelTypes.collect { (activity.typesAdapter.value as ChannelTypesAdapter).submitList(it) }
    }
    launch {
        viewModel.channelList.collect { (activity.channelsAdapter.value as ChannelsAdapter).submitList(it) }
    }
    if (viewModel.sources.isEmpty()) viewModel.load()
}
