package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import info.garlalix.news.model.NewsSource as ChannelState

/**
 * A follow button on the following list, done as on the channel page: the channel's follow flag
 * flips through the channel repository and the change is posted as a "following" FeedState, which
 * this screen's own FollowCheckCoroutine skips, so the list is reloaded here instead. On failure
 * nothing changes.
 */
internal suspend fun toggleFollowing(viewModel: FollowingViewModel, state: ChannelState) {
    val channel = state.channel
    val targetFollow = !channel.isFollow
    Analytics.tracker().sendEvent(
        "channel_follow",
        "from" to "following",
        "to" to targetFollow.toString(),
        "channel" to channel.title
    )
    val isSuccess = Analytics.channelRepository().follow(channel.id, targetFollow)
    if (isSuccess) {
        channel.isFollow = targetFollow
        SharedEventBus.flowFor(UserEvent::class.java).post(UserEvent("following", targetFollow))
        FollowingViewModel.loadFollowing(viewModel)
    }
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
internal fun FollowToggleTask(viewModel: FollowingViewModel, state: ChannelState, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { toggleFollowing(viewModel, state) }
