package app.core

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentActivity

/**
 * The result of a page an activity launcher opened; [kind] 0 is the notification access check
 * page a card of [from] opened: on return the notification setting is reported (see
 * NotificationAnalytics.trackSysNotiResult).
 */
class LauncherResultCallback(
    private val kind: Int,
    private val activity: FragmentActivity,
    private val from: String
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> NotificationAnalytics.trackSysNotiResult(activity, from, false)
            else -> throw IllegalArgumentException("LauncherResultCallback has no kind $kind")
        }
    }
}
