package app.core

import android.app.Activity
import android.os.Bundle

/**
 * Called by the main screen once its views are set: an open straight from the recent-apps list
 * (which skips the splash screen) is reported as a recent start.
 */
fun BrowserLauncher.onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    if (shouldLogAppOpen(activity, savedInstanceState)) {
        Analytics.tracker().sendEvent("app_open", "start_type" to "recent", "is_app_start" to false.toString())
    }
}
