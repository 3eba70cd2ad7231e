package app.core

import com.elteren.news.radar.ui.main.MainActivity

internal suspend fun collectActivityFlow(activity: MainActivity) {
    // Suspends as long as the flow keeps emitting; ActivityEventCollector receives every event.
    activity.sharedModel.eventFlow.flow.collect(ActivityEventCollector(activity, 0))
}
