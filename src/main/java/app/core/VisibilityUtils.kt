package app.core

import android.os.Build
import android.view.View

/** View visibility changes made by transitions. */
object VisibilityUtils {
    /**
     * Sets the visibility a transition shows, without changing the view's own visibility where
     * the platform allows it (Android 10 and later).
     */
    @JvmStatic
    fun setTransitionVisibility(view: View, visibility: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.setTransitionVisibility(visibility)
        } else {
            view.visibility = visibility
        }
    }
}
