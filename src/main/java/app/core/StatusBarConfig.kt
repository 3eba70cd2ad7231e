package app.core

import android.app.Activity
import android.content.Context

/** Sizes of the system bars, read from the platform's dimension resources. */
class StatusBarConfig(activity: Activity) {
    /** The status bar height in px, 0 when the platform does not say. */
    val statusBarHeight: Int = getInternalDimensionSize(activity, "status_bar_height")

    companion object {
        /** The platform ("android") dimension [key] in px, or 0 when there is none. */
        @JvmStatic
        fun getInternalDimensionSize(context: Context, key: String): Int {
            val id = context.resources.getIdentifier(key, "dimen", "android")
            return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        }
    }
}
