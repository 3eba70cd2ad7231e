/*
 * Runs the view model's scrollToTopAndResetTv for each ShortTvCloseEvent the bus emits.
 */
package app.core

class EventCollectJob(
    private val viewModel: NewsFeedViewModel
) {
    suspend fun run() {
        SharedEventBus.flowFor(ShortTvCloseEvent::class.java).collect {
            viewModel.scrollToTopAndResetTv()
        }
    }
}
