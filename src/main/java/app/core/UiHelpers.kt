package app.core

import android.app.Activity

object UiHelpers {
    /** Whether [activity] is finishing or destroyed. */
    @JvmStatic
    fun isActivityInvalid(activity: Activity): Boolean = activity.isFinishing || activity.isDestroyed
}
