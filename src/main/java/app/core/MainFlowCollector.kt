package app.core

import com.elteren.news.radar.ui.main.MainActivity

/** Builds the block that forwards [MainUiEvent]s from the shared event bus to [activity]. */
internal fun mainFlowCollector(activity: MainActivity): suspend LaunchScope.() -> Unit = {
    SharedEventBus.flowFor(MainUiEvent::class.java).collect(ActivityFlowCollector(activity, 2))
}
