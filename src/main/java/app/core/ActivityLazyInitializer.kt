package app.core

import android.app.Activity
import com.elteren.news.radar.ui.widget.AccessLocationView

/**
 * Makes an activity's lazily built value on first read; [kind] names which one. Kind 10 is the
 * location-access view shown while the location permission is missing.
 */
class ActivityLazyInitializer(private val activity: Activity, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        10 -> AccessLocationView(activity)
        // The region and language page's spinner while the new region is fetched.
        28 -> WaitingDialog(activity)
        else -> throw IllegalStateException("No lazy value of kind $kind for ${activity.javaClass.simpleName}")
    }
}
