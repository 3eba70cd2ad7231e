/*
 * Suspends while collecting BookmarkAction2 events from SharedEventBus into a NewsCollector for
 * the owner.
 */
package app.core

internal class LocationFlowCollector(
    private val owner: BookmarkViewModel
) {
    suspend fun run() {
        SharedEventBus.flowFor(BookmarkAction2::class.java).collect(NewsCollector(owner, 11))
    }
}
