// Stands in for O2, the R8 name of AppCompat's activity-recreation lifecycle callbacks, whose field the copies set under its short name.
package app.core

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Watches the activity being recreated; [n] is that activity while it is recreated. */
class O2 : Application.ActivityLifecycleCallbacks {
    @JvmField
    var n: Any? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
