package app.core

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import com.elteren.news.radar.ui.me.NotificationSettingsActivity
import com.elteren.news.radar.ui.me.PermissionActivity

/**
 * One callback under one name: an activity result (handed to [onResult]), or the outcome of a
 * credential call, a result or a failure ([onError] and [onFailure] mean the same).
 */
interface ResultCallback : ActivityResultCallback<ActivityResult> {
    fun onResult(value: Any?) {}

    fun onFailure(value: Any?) {}

    fun onError(error: Any?) = onFailure(error)

    override fun onActivityResult(result: ActivityResult) = onResult(result)
}

/**
 * The activity-result callback of a register call: kind 18 hands the login result and kind 19 the
 * notification-permission result to [callback], unless [activity] is already finishing.
 */
fun ResultCallback(kind: Int, callback: (Any?) -> Unit, activity: Any?): ResultCallback =
    object : ResultCallback {
        override fun onResult(value: Any?) {
            if ((activity as? android.app.Activity)?.isFinishing == true) return
            callback(value)
        }
    }

/**
 * The notification-permission result of NotificationSettingsActivity (kind 7): a grant turns the
 * resident notification on and reports it; either way the switch is redrawn.
 */
fun ResultCallback(activity: NotificationSettingsActivity, kind: Int): ResultCallback =
    object : ResultCallback {
        override fun onResult(value: Any?) {
            val granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED
            if (granted && !Analytics.prefs().residentSwitch) {
                Analytics.prefs().residentSwitch = true
                NotificationSettingsActivity.trackResidentSwitch(true)
            }
            activity.refreshSwitch()
        }
    }

/** The return from the system notification settings opened by the permission page (kind 9): the rows are redrawn. */
fun ResultCallback(activity: PermissionActivity, kind: Int): ResultCallback =
    object : ResultCallback {
        override fun onResult(value: Any?) {
            activity.refreshPermissionState()
        }
    }
