/*
 * Forwards Firebase session changes to Crashlytics: a new session id replaces store.currentValue
 * and, once a Crashlytics session key exists, is also written to the file store under that key.
 */
package app.core

import com.google.firebase.sessions.api.SessionSubscriber
import com.google.firebase.sessions.api.SessionSubscriber.SessionDetails

/**
 * Crashlytics' subscription to session changes: each new session id is recorded in [store]
 * for the current Crashlytics session.
 */
class CrashlyticsSubscriber(
    @JvmField val store: AppQualitySessionStore,
    private val dataCollectionEnabled: () -> Boolean,
) : SessionSubscriber {

    override fun onSessionChanged(sessionDetails: SessionDetails) {
        val newId = sessionDetails.sessionId
        // Locking store keeps the compare, the write and the update together. An unchanged id
        // writes nothing, and with no key yet only the in-memory value changes.
        synchronized(store) {
            val key = store.sessionKey
            if (store.currentValue != newId) {
                if (key != null) {
                    SessionIdStore.write(store.fileStore, key, newId)
                }
                store.currentValue = newId
            }
        }
    }

    override val isDataCollectionEnabled: Boolean
        get() = dataCollectionEnabled()

    override val sessionSubscriberName: SessionSubscriber.Name
        get() = SessionSubscriber.Name.CRASHLYTICS
}
