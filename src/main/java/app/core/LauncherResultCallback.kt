package app.core

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentActivity

/**
 * Hears the return from the notification check page a launcher registered for [from] opened
 * (kind 0): the notification permission state of [activity] is read again, and a change is
 * reported and stored.
 */
class LauncherResultCallback(
    private val kind: Int,
    private val activity: FragmentActivity,
    private val from: String,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        NotificationAnalytics.syncNotificationSwitch(activity)
    }
}
