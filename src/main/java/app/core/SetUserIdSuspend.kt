/*
 * Pushes newId to each registered subscriber's session store. A store's file write and
 * cached-value update happen only when its current value differs, so repeating the same id writes
 * nothing.
 */
package app.core

import android.util.Log
import com.google.firebase.sessions.api.SessionSubscriber.SessionDetails

suspend fun SetUserIdSuspend(newId: String) {
    val sessionState = SessionSubscriberRegistry.getSubscribers() as Map<*, CrashlyticsSubscriber>
    sessionState.values.forEach { subscriber ->
        val userId = SessionDetails(newId)
        subscriber.javaClass
        userId.toString()
        Log.isLoggable("FirebaseCrashlytics", 3)
        val sessionStorage = subscriber.store
        // Holding the store's lock makes the compare, the file write and the cache update one step
        // against concurrent callers.
        synchronized(sessionStorage) {
            if (sessionStorage.currentValue != newId) {
                SessionIdStore.write(sessionStorage.fileStore as FileStore, sessionStorage.sessionKey as String, newId)
                sessionStorage.currentValue = newId
            }
        }
        SubscriberName.CRASHLYTICS.toString()
    }
}
