package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A tap on the channel list of "explore channels": the channel at [position] is selected and its
 * sources shown. [completion] is the compiled call's continuation slot, unused.
 */
fun ChannelPageTask(viewModel: ChannelsViewModel, position: Int, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { viewModel.selectType(position) }
