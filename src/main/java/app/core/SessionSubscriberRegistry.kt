package app.core

import com.google.firebase.sessions.api.SessionSubscriber
import java.util.concurrent.ConcurrentHashMap

/**
 * The products subscribed to session changes, one subscriber per product name; a later
 * registration under the same name replaces the earlier one.
 */
object SessionSubscriberRegistry {
    private val subscribers = ConcurrentHashMap<SubscriberName, SessionSubscriber>()

    @JvmStatic
    fun register(subscriber: SessionSubscriber) {
        subscribers[subscriber.sessionSubscriberName] = subscriber
    }

    @JvmStatic
    fun getSubscribers(): Map<SubscriberName, SessionSubscriber> = HashMap(subscribers)
}
