/*
 * Suspends while feeding user events from the shared bus into a UserProfileCollector.
 */
package app.core

class FragmentFlowCollector(private val me: MeFragment) {
    suspend fun run() {
        SharedEventBus.flowFor(UserEvent::class.java).collect(UserProfileCollector(me, 5))
    }
}
