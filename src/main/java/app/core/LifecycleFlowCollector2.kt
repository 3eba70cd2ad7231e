/*
 * Collects the feed view model's UI state only while the owner's lifecycle is at least STARTED,
 * passing each state to a FeedCollector of kind 7.
 */
package app.core

class LifecycleFlowCollector2(
    private val owner: FeedViewB,
    private val source: FeedViewHandler
) {
    suspend fun collectLifecycle() = owner.feedViewModel()
        .uiState
        .flowWithLifecycle(owner.lifecycle)
        .collect(FeedCollector(7, owner, source))
}
