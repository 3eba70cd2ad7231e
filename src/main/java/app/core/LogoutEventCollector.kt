package app.core

class LogoutEventCollector(private val source: FollowingViewModel) {

    /**
     * Suspends while handing each FeedState event to FollowCheckCoroutine for source.
     */
    suspend fun collect() {
        ActivityTracker2.collectEvents(
            SharedEventBus.flowFor(UserEvent::class.java),
            FollowCheckCoroutine(source, null)
        )
    }

}
