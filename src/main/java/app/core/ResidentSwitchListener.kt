package app.core

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import com.elteren.news.radar.ui.me.NotificationSettingsActivity

/**
 * The resident notification switch. Turning it on while notifications are not allowed sends the
 * user to the app's notification settings instead (the page turns it on when they come back
 * allowed); otherwise the choice is stored and reported, and turning it on schedules the resident
 * notification.
 */
class ResidentSwitchListener(
    private val activity: NotificationSettingsActivity,
    private val context: Context
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val permitted = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
        if (isChecked && !(permitted && NetworkStateChecker.isEnabled(NetworkInfoHolder(context).service))) {
            button.isChecked = false
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            activity.permissionLauncher.launch(intent)
            return
        }
        Analytics.prefs().residentSwitch = isChecked
        NotificationSettingsActivity.trackResidentSwitch(isChecked)
        if (isChecked) {
            AppUtils3.scheduleResidentJob(context, "settings")
        }
    }
}
