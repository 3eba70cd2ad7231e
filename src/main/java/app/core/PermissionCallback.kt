package app.core

import androidx.activity.result.ActivityResultCallback
import com.elteren.news.radar.ui.me.PermissionActivity

/**
 * The answer to a permission request of the permission page ([kind] 0 location, 1 notifications):
 * the page redraws its rows, whatever the answer.
 */
class PermissionCallback(private val activity: PermissionActivity, private val kind: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        activity.refreshPermissionState()
    }
}
