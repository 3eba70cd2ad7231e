package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import com.elteren.news.radar.ui.main.MainActivity

internal suspend fun collectActivityFlow(activity: MainActivity) {
    // Suspends as long as the flow keeps emitting; ActivityEventCollector receives every event.
    activity.sharedModel.eventFlow.flow.collect(ActivityEventCollector(activity, 0))
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
internal fun ActivityFlowCollector(activity: MainActivity, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { collectActivityFlow(activity) }
