package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** A channel of the left list of the channels page. */
typealias ChannelTypeItem = ChannelsViewModel.ChannelType

/**
 * A follow button on the channels page: the channel's follow flag flips through the channel
 * repository, the change is posted as a "following" UserEvent and the right list is shown again
 * with the new flag. On failure nothing changes.
 */
internal suspend fun toggleChannelFollow(viewModel: ChannelsViewModel, item: ChannelItem) {
    val channel = item.channel
    val targetFollow = !channel.isFollow
    Analytics.tracker().sendEvent(
        "channel_follow",
        "from" to "channels",
        "to" to targetFollow.toString(),
        "channel" to channel.title
    )
    if (Analytics.channelRepository().follow(channel.id, targetFollow)) {
        SharedEventBus.flowFor(UserEvent::class.java).post(UserEvent("following", targetFollow))
        viewModel.setFollow(channel.id, targetFollow)
    }
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
internal fun ChannelStateJob(viewModel: ChannelsViewModel, item: ChannelItem, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { toggleChannelFollow(viewModel, item) }

/** Selects the clicked channel of the left list; [completion] is unused, as above. */
internal fun ChannelTypeJob(viewModel: ChannelsViewModel, item: ChannelTypeItem, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { viewModel.selectType(viewModel.channelTypes.value.indexOfFirst { it.id == item.id && it.bigTypeId == item.bigTypeId }) }
