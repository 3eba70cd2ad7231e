/*
 * Gives the navigation bar height, preferring the window's live insets over the platform
 * dimension.
 */
package app.core

import android.app.Activity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** The height of the system navigation bar below [activity]'s window, 0 when there is none. */
class NavigationBarMeasure(private val activity: Activity) {
    val height: Int
        get() {
            val decor = activity.window?.decorView ?: return 0
            val insets = ViewCompat.getRootWindowInsets(decor)
            // Root insets are null while the decor view is not attached, so the platform's
            // navigation_bar_height dimension is used instead, or 0 when it is missing.
            if (insets != null) {
                return insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            }
            val res = activity.resources
            val id = res.getIdentifier("navigation_bar_height", "dimen", "android")
            return if (id > 0) res.getDimensionPixelSize(id) else 0
        }
}
