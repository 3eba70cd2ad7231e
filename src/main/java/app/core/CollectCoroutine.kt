/*
 * Suspends while collecting ShortTvCloseEvent from the shared bus, calling the view model's close
 * handler for each event.
 */
package app.core

suspend fun collectCoroutine(viewModel: SummaryViewModel) {
    SharedEventBus.flowFor(ShortTvCloseEvent::class.java)
        .collect { viewModel.handleCloseEvent() }
}
