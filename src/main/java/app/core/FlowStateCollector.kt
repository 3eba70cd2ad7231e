/*
 * Fetches from Analytics.provider(), publishes the result to viewModel.tabs, then calls
 * refreshIfAvailable.
 */
package app.core

class FlowStateCollector(
    private val viewModel: NewsFeedViewModel
) {
    suspend fun collect() {
        val tabs = viewModel.tabs
        val source = Analytics.provider()
        val result = source.fetch()
        tabs.publish(result)
        viewModel.refreshIfAvailable()
    }
}
