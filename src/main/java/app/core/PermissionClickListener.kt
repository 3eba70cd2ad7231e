/*
 * Routes taps on the permission page's buttons. One button closes the page and one asks for fine
 * and coarse location together. Any other kind either requests the notification permission or
 * opens the app's notification settings, using launchers the activity owns.
 */
package app.core

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import com.elteren.news.radar.ui.me.PermissionActivity

/** The buttons of the permission page: [kind] 0 goes back, 1 asks for location, 2 for notifications. */
class PermissionClickListener(private val activity: PermissionActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.finish()
            1 -> activity.locationPermissionLauncher.launch(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            )
            else -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                // Reached only on Android 13 and later, where posting notifications needs a
                // runtime grant, and only while that grant is missing.
                activity.notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                // The permission is held but notifications are off: the app's notification
                // settings open instead.
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                // Below Android 13 there is no runtime permission to ask for, so this path also
                // sends the user to the settings screen.
                activity.settingsResultLauncher.launch(intent)
            }
        }
    }
}
