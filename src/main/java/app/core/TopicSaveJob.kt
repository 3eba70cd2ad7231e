package app.core

/**
 * Waits five seconds, then starts a test push work for [topic].
 */
internal suspend fun saveTopic(topic: String) {
    // The 5000 ms wait finishes before any work is created.
    DelayHelper.delay(5000L)
    val workEntity = PushWorkEntity(topic, topic, PushScene.TEST, 0L)
    PushManager.startWork(workEntity, "test")
}
