package app.core

class LogoutEventCollector(private val source: FollowingViewModel) {

    /**
     * Suspends while handing each FeedState event to FollowCheckCoroutine for source.
     */
    suspend fun collect() {
        ActivityTracker2.collectEvents(
            EMUIEventHelper.of(FeedState::class.java),
            FollowCheckCoroutine(source, null)
        )
    }

}
