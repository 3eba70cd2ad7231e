/*
 * Suspend function object that, after a short delay, reports an app_open event with start type
 * recent when the app came back from the background. The report is skipped only when the activity
 * is the splash screen and it has received a new intent. The activity's new-intent flag is then
 * cleared in every case, so each intent suppresses at most one report.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import com.elteren.news.radar.base.BaseActivity
import com.elteren.news.radar.ui.splash.SplashActivity
import kotlinx.coroutines.delay

class RecentAppOpenTracker(
    private val activity: BaseActivity,
    private val fromBackground: Boolean
) : suspend (CoroutineScope) -> Unit {
    /** The compiled call's form: [completion] is its continuation slot, unused. */
    constructor(activity: BaseActivity, fromBackground: Boolean, completion: Continuation<*>?) : this(activity, fromBackground)

    override suspend fun invoke(scope: CoroutineScope) = track()

    suspend fun track() {
        // Waits 50 ms before reading newIntentReceived, so a flag set within that window is seen.
        delay(50)

        // 非 splash 页面，或 splash 未收到新 intent 时才上报 recent
        if (activity !is SplashActivity ||
            !activity.newIntentReceived
        ) {
            if (fromBackground) {
                // Clears the recent-background marker and the open-state handled flag before the
                // event is sent.
                ActivityTracker3.recentBackground = false
                Analytics.appOpenState.value.handled = false
                // is_background carries the current inBackground value as a string, and
                // is_app_start is always "false".
                Analytics.tracker().sendEvent(
                    "app_open", values = arrayOf(
                        "start_type" to "recent",
                        "is_background" to ActivityTracker3.inBackground.toString(),
                        "is_app_start" to false.toString()
                    )
                )
            }
        }
        activity.newIntentReceived = false
    }
}
