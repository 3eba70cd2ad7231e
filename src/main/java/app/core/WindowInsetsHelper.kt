package app.core

import android.content.Context

/** The heights of the system bars of the screen [context] is shown on. */
class WindowInsetsHelper(private val context: Context) {

    /** The status bar's height in pixels. */
    val statusBarHeight: Int
        get() = ScreenUtils.getSystemDimension(context, "status_bar_height")

    /** The navigation bar's height in pixels; 0 when there is none. */
    val navigationBarHeight: Int
        get() = if (hasNavigationBar) ScreenUtils.navigationBarHeight(context) else 0

    /** Whether the device shows an on-screen navigation bar. */
    val hasNavigationBar: Boolean
        get() {
            val resources = context.resources
            val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")
            return if (id > 0) resources.getBoolean(id) else ScreenUtils.navigationBarHeight(context) > 0
        }
}
