package app.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.facebook.FacebookSdk
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Watches the app's activities so purchases made in them get logged: when an activity stops, the
 * purchases are read and logged. [isTracking] makes tracking start once per process.
 */
object PurchaseTracker {
    @JvmField
    val isTracking = AtomicBoolean(false)

    @JvmStatic
    fun startTracking() {
        val application = FacebookSdk.getApplicationContext() as Application
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {
                PurchaseTimer.executor.execute { WidgetHelper.logPurchasesAndClear() }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
