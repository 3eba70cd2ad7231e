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
            callback(if (kind == 19) locationPermissionState(value, activity) ?: value else value)
        }
    }

/**
 * The answer to a location permission request (the permissions asked are in the result's data)
 * as the location screens read it: fine, else coarse granted, else denied (for good when the
 * system won't ask again); null for a request of other permissions.
 */
private fun locationPermissionState(value: Any?, activity: Any?): LocationPermissionState? {
    val context = activity as? android.app.Activity ?: return null
    val asked = (value as? ActivityResult)?.data?.getStringArrayExtra(androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS) ?: return null
    val (coarse, fine) = AppUtils.locationPermissions
    if (fine !in asked && coarse !in asked) return null
    fun granted(permission: String) = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    return when {
        granted(fine) -> LocationPermissionState.GRANT_FINE
        granted(coarse) -> LocationPermissionState.GRANT_COARSE
        AppUtils.isPermissionPermanentlyDenied(context, fine) && AppUtils.isPermissionPermanentlyDenied(context, coarse) -> LocationPermissionState.FOREVER_DENY
        else -> LocationPermissionState.DENY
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
