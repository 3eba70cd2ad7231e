package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import com.elteren.news.radar.ui.main.MainActivity
import app.core.ActivityEventCollector as ActivityFlowCollector

/** Builds the block that forwards [MainUiEvent]s from the shared event bus to [activity]. */
internal fun mainFlowCollector(activity: MainActivity): suspend CoroutineScope.() -> Unit = {
    SharedEventBus.flowFor(MainUiEvent::class.java).collect(ActivityFlowCollector(activity, 2))
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
internal fun MainFlowCollector(activity: MainActivity, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    mainFlowCollector(activity)
