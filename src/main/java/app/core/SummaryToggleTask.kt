package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The summary header's follow button, as Launchers.launch runs it: follows ([follow] true) or
 * unfollows the news' source; an accepted change shows on the button and is posted as a UserEvent.
 */
internal fun SummaryToggleTask(viewModel: SummaryViewModel, follow: Boolean, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    {
        if (Analytics.channelRepository().follow(viewModel.news.sourceId, follow)) {
            viewModel.following.value = follow
            SharedEventBus.flowFor(UserEvent::class.java).post(UserEvent("overview", follow))
        }
    }
