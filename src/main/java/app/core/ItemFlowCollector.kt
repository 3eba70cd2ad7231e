/*
 * Suspends while collecting the bus's IconVisibility flow into a StateCollector2 built for the
 * owning fragment.
 */
package app.core

class ItemFlowCollector(
    private val owner: NotificationFragment
) {
    suspend fun collect() {
        SharedEventBus.flowFor(IconVisibility::class.java)
            .collect(StateCollector2(owner, 1))
    }
}
