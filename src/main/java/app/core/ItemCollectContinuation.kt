/*
 * Collects the fragment view model's UI state flow with a NewsCollector, suspending while
 * collecting.
 */
package app.core

suspend fun ItemCollectContinuation(owner: LocalNewsFragment) {
    val fragment = owner
    fragment.viewModel().uiState.flow.collect(NewsCollector(fragment, 10))
}
