/*
 * Checks for CheckBackActivity are chosen by the intent's "type" extra, with three recognised
 * values, and are retried in a loop that runs as a coroutine. When a check passes, the extra is
 * removed before the same intent is started again, so the relaunched activity no longer carries
 * that type. If the type is missing or unrecognised, no branch matches and the loop just waits
 * until it runs out.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import android.os.Build
import androidx.core.content.ContextCompat
import com.elteren.news.radar.ui.CheckBackActivity

// Polls for up to a minute until the requested permission is granted, then reopens the activity.
suspend fun checkBackLoop(activity: CheckBackActivity) {
    // 120 rounds with a 500 ms pause each give the one-minute limit; when it expires the function
    // returns without starting anything.
    for (index in 0 until 120) {
        if (activity.getIntent().getStringExtra("type") == "notification") {
            // Below API 33 there is no runtime notification permission, so only the
            // NetworkStateChecker result decides; 0 is PERMISSION_GRANTED.
            if (Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") == 0)
                if (NetworkStateChecker.isEnabled(NetworkInfoHolder(activity).service)) {
                    activity.getIntent().removeExtra("type")
                    activity.startActivity(activity.getIntent())
                    return
                }
        } else if (activity.getIntent().getStringExtra("type") == "fsi") {
            if (AppUtils.canUseFullScreenIntent(activity)) {
                activity.getIntent().removeExtra("type")
                activity.startActivity(activity.getIntent())
                return
            }
        } else if (activity.getIntent().getStringExtra("type") == "location") {
            if (AppUtils.hasLocationPermission(activity)) {
                activity.getIntent().removeExtra("type")
                activity.startActivity(activity.getIntent())
                return
            }
        }
        // The pause follows every failed round, including rounds where no type matched.
        DelayHelper.delay(500L)
    }
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
fun CheckBackLoopCoroutine(activity: CheckBackActivity, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { checkBackLoop(activity) }
