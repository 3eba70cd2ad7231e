/*
 * Feeds the result view model's news to a NewsCollector, collecting only while the fragment
 * lifecycle is at least STARTED.
 */
package app.core

import androidx.lifecycle.flowWithLifecycle

@Suppress("IMPLICIT_CAST_TO_ANY")
class LifecycleFlowCollector(
    private val activity: NewsResultFragment,
    private val flow: ListHandlerB
) {
    suspend fun run() {
        activity.resultViewModel.news.flowWithLifecycle(activity.lifecycle).collect(NewsCollector(flow, 14))
    }
}
