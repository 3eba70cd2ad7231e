package app.core

import com.elteren.news.radar.ui.interests.InterestsManagerActivity

suspend fun observeInterests(activity: InterestsManagerActivity) {
    val state = (activity.viewModel.value as InterestsViewModel).state
    // Suspends while collecting; every state emission is passed to a NewsCollector.
    AppUtils.flowWithLifecycle(state, activity.lifecycle).collect(NewsCollector(activity, 9))
}
