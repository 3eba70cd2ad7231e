package app.core

import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executor

/**
 * The subscribers to the rollouts state of the active config ([configCache]). [converter] turns a
 * config into the state, and subscribers are told on [executor].
 */
class RolloutsSubscriptionHolder(
    @JvmField val configCache: ConfigActivationHandler.Cache,
    @JvmField val converter: Any,
    @JvmField val executor: Executor,
) {
    @JvmField
    val subscribers: MutableSet<ResultCallback2> = CopyOnWriteArraySet()

    /** Tells every subscriber the rollouts state of [container]. */
    fun publish(container: ConfigContainer) {
        try {
            val snapshot = (converter as ImpressionState).toRolloutsSnapshot(container)
            for (subscriber in subscribers) {
                executor.execute(SubscriberNotifier(subscriber, snapshot, 1))
            }
        } catch (e: PublishException) {
            android.util.Log.w("FirebaseRemoteConfig", "Exception publishing RolloutsState to subscribers.", e)
        }
    }
}
