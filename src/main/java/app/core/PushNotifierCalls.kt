package app.core

/**
 * Sends a user's [feedback] of type [type] on the news [newsId] of source [sourceId]: the same
 * background work as the news-more actions, so it is sent even if the screen goes away.
 */
fun PushNotifier.Companion.sendFeedback(newsId: Long, sourceId: Long, type: String, feedback: String) =
    PushNotifier.scheduleNewsMoreWork(newsId, sourceId, type, feedback)
