package app.core

import com.google.android.gms.tasks.Task

/** Keeps the device's topic subscriptions: a change is queued, then [sync] sends what is queued. */
interface TopicSubscriber {
    fun updateTopic(request: TopicRequest): Task<Void>

    fun sync()
}

/** A queued topic change: [operation] "S" subscribes, "U" unsubscribes. */
data class TopicRequest(val operation: String, val topic: String)
