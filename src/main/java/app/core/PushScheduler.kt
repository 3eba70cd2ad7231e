package app.core

/** Queues a push of one type through the push manager, as the test controls do. */
object PushScheduler {
    /** Runs the push work of [type] after [delayMillis] (0: at once), as a test push. */
    fun schedule(delayMillis: Long, type: String) {
        PushManager.addWork(PushWorkEntity(type, type, PushScene.TEST, delayMillis))
    }
}
