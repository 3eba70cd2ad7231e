/*
 * Wraps the view model's location-state flow with the activity's lifecycle through
 * AppUtils.flowWithLifecycle and hands each value to a NewsCollector for that activity; collect
 * suspends while the flow runs.
 */
package app.core

import com.elteren.news.radar.ui.follow.FollowingActivity

class FollowingLifecycleCollector(private val activity: FollowingActivity) {

    suspend fun collect() {
        val initialValue = FollowingActivity.INITIAL_VALUE
        val viewModel = activity.viewModel
        val locationState = viewModel.getLocationState()
        val lifecycle = activity.lifecycle
        val flow = AppUtils.flowWithLifecycle(locationState, lifecycle)
        val collector = NewsCollector(activity, 6)
        flow.collect(collector)
    }
}
