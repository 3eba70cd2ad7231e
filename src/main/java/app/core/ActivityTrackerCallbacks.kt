package app.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.facebook.appevents.codeless.CodelessManager
import java.lang.ref.WeakReference

/**
 * The activity callbacks that [ActivityLifecycleTracker] registers: they keep its current activity,
 * count of resumed activities and session, and tell the codeless-events manager of each page.
 * [kind] is the callbacks' kind in the SDK's numbering (1: the activity tracker's).
 */
class ActivityTrackerCallbacks(private val kind: Int) : Application.ActivityLifecycleCallbacks {

    override fun onActivityResumed(activity: Activity) {
        val tracker = ActivityLifecycleTracker
        tracker.currentActivity = WeakReference(activity)
        tracker.activityReferenceCount.incrementAndGet()
        tracker.cancelInactivityTimer()
        val now = System.currentTimeMillis()
        tracker.lastActivityTime = now
        synchronized(tracker.lock) {
            val session = tracker.currentSession
            if (session == null) {
                // A page coming to the front with no session open starts one.
                tracker.currentSession = Session(now)
                tracker.sessionCount++
            } else {
                session.sessionLastEventTime = now
            }
        }
        CodelessManager.onActivityResumed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        val tracker = ActivityLifecycleTracker
        if (tracker.activityReferenceCount.decrementAndGet() < 0) {
            tracker.activityReferenceCount.set(0)
        }
        tracker.cancelInactivityTimer()
        val now = System.currentTimeMillis()
        tracker.lastActivityTime = now
        tracker.currentSession?.sessionLastEventTime = now
        CodelessManager.onActivityPaused(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        CodelessManager.onActivityDestroyed(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
