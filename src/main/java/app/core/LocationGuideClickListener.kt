/*
 * Handles the location permission guide's buttons: action 0 just closes the activity, while any
 * other action logs the tap with where the guide was opened from and launches the location check
 * screen through the activity's launcher.
 */
package app.core

import android.content.Intent
import android.view.View
import com.elteren.news.radar.ui.CheckBackActivity
import com.elteren.news.radar.ui.location.LocationPermissionGuideActivity

class LocationGuideClickListener(private val activity: LocationPermissionGuideActivity, private val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                LocationPermissionGuideActivity.defaultValue
                activity.finish()
            }

            else -> {
                LocationPermissionGuideActivity.defaultValue
                // A missing "from" extra is sent as an empty string, so the event always carries
                // the key.
                Analytics.tracker().track(
                    "sys_loc_teach_got",
                    arrayOf<Pair<String, Any>>("from" to (activity.intent.getStringExtra("from") ?: ""))
                )
                activity.permissionLauncher.launch(
                    Intent(activity, CheckBackActivity::class.java).putExtra("type", "location")
                )
            }
        }
    }
}
