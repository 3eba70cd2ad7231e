package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import info.garlalix.news.model.NewsSource

/** Toggles the follow state of the current source and publishes the updated source. */
internal suspend fun ChannelViewModel.followChannelContinuation() {
    // Each emission is a copy, so observers get a new object rather than the one being mutated.
    mSource.isLoading = true
    _loading.value = mSource.copy()
    val targetFollow = !mSource.isFollow
    val str = mSource.title
    Analytics.tracker().sendEvent(
        "channel_follow",
        "from" to "channel_homepage",
        "to" to targetFollow.toString(),
        "channel" to str
    )
    val isSuccess = Analytics.channelRepository().follow(mSource.id, targetFollow)
    // On failure the follow flag stays unchanged, but loading is still cleared below.
    if (isSuccess) {
        mSource.isFollow = targetFollow
        SharedEventBus.flowFor(UserEvent::class.java).post(
            UserEvent("detail", targetFollow)
        )
    }
    mSource.isLoading = false
    _loading.value = mSource.copy()
}

/** The channel page's follow toggle, as CoroutineLauncher.launch runs it; [completion] is the compiled call's continuation slot, unused. */
internal fun ChannelRefreshTask(viewModel: ChannelViewModel, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { viewModel.followChannelContinuation() }
