/*
 * Suspends while it collects the fragment's list state into a NewsCollector.
 */
package app.core

suspend fun collectFlowCoroutine(instance: NewsResultFragment) {
    instance.listViewModel.value.listState.collect(NewsCollector(instance, 15))
}
