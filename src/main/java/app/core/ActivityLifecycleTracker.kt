/*
 * Keeps process-wide activity-tracking state in one object. startTracking runs its body only once,
 * stores the app id and registers lifecycle callbacks on the application. The session, activity
 * reference, counters and inactivity future are shared fields, some volatile or atomic.
 * cancelInactivityTimer clears the pending future under lock, and currentSessionGuid reads the
 * session id.
 */
package app.core

import android.app.Activity
import android.app.Application
import app.core.ActivityTrackerCallbacks as ActivityCallbacks
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

object ActivityLifecycleTracker {
    val className: String = app.core.ActivityLifecycleTracker::class.java.canonicalName
        ?: "com.facebook.appevents.internal.ActivityLifecycleTracker"
    val singleThreadExecutor: ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor()
    val lock = Any()

    @Volatile
    var currentSession: Session? = null
    val activityReferenceCount = AtomicInteger(0)
    val tracking = AtomicBoolean(false)
    /**
     * Held weakly so the tracker does not keep a finished activity in memory.
     */
    var currentActivity: WeakReference<Activity>? = null
    var lastActivityTime: Long = 0
    var sessionCount = 0

    @Volatile
    var inactivityFuture: ScheduledFuture<*>? = null
    var appId: String? = null
    fun startTracking(application: Application, appId: String?) {
        // compareAndSet lets only the first caller through, even when calls run concurrently, so
        // callbacks are never registered twice.
        if (!tracking.compareAndSet(false, true)) {
            return
        }
        com.facebook.internal.y.a(
            FeatureCallbacks.codelessEvents,
            com.facebook.internal.w.CodelessEvents
        )
        this.appId = appId
        application.registerActivityLifecycleCallbacks(
            ActivityCallbacks(1)
        )
    }

    fun cancelInactivityTimer() {
        synchronized(
            lock
        ) {
            if (inactivityFuture != null) {
                // cancel(false) stops a pending run but lets one already executing finish.
                inactivityFuture?.cancel(false)
            }
            inactivityFuture = null
        }
    }

    val currentSessionGuid: UUID?
        get() = if (currentSession != null) {
            // Yields null while no session exists.
            currentSession?.sessionId as UUID?
        } else null

}
