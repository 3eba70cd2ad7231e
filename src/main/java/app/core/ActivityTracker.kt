package app.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.lanbelor.ads.utils.ActivityLifeAwareObserver

/**
 * currentActivity is the last activity created, started or resumed. foregroundActivity is set only
 * on resume and cleared on create, start, pause, stop or destroy.
 */
object ActivityTracker : Application.ActivityLifecycleCallbacks {
    val activities: ArrayList<Activity>
    var currentActivity: Activity? = null
    /** The activity on top: the current one, else the last one created that is still alive. */
    val topActivity: Activity? get() = currentActivity ?: activities.lastOrNull()
    var foregroundActivity: Activity? = null
    var tracking: Boolean = false
    @set:JvmName("setIsTracking")
    var isTracking: Boolean get() = tracking; set(value) { tracking = value }

    init {
        activities = ArrayList<Activity>()
        // The observer is registered once, when the object is first accessed.
        AppLifecycleOwner.instance.registry.addObserver(ActivityLifeAwareObserver())
    }

    public override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
        currentActivity = activity
        foregroundActivity = null
    }

    public override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
        // A destroyed current activity stays referenced while other activities remain alive.
        if (currentActivity == activity) {
            foregroundActivity = null
        }
        // currentActivity becomes null only when no tracked activity is left.
        if (activities.isEmpty()) {
            currentActivity = null
        }
    }

    public override fun onActivityPaused(activity: Activity) {
        if (currentActivity == activity) {
            foregroundActivity = null
        }
    }

    public override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
        foregroundActivity = activity
    }

    public override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    public override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
        foregroundActivity = null
    }

    public override fun onActivityStopped(activity: Activity) {
        if (currentActivity == activity) {
            foregroundActivity = null
        }
    }

    /**
     * Finishes the tracked activities: with [adOnly] only those of the ad SDKs (any activity
     * outside the app's own packages), otherwise all of them.
     */
    fun closeAllActivity(adOnly: Boolean) {
        for (activity in ArrayList(activities)) {
            val name = activity.javaClass.name
            val own = name.startsWith("com.elteren.") || name.startsWith("info.garlalix.") || name.startsWith("app.core.")
            if (!adOnly || !own) {
                activity.finish()
            }
        }
    }
    /** The tracker itself, as the ad library reads it. */
    val instance: ActivityTracker
        get() = this

    /** Set once the tracker is registered with the application. */
    @Volatile
    var lifecycleRegistered: Boolean = false
}
