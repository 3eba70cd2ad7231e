package app.core

import android.app.Activity
import android.os.Bundle

/** The ad library's activity callbacks: the current page is kept for the ads that need one. */
class ActivityCallbacks : ActivityLifecycleAdapter() {
    override fun onActivityResumed(activity: Activity) {
        ActivityTracker.currentActivity = activity
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        ActivityTracker.currentActivity = activity
    }
}
