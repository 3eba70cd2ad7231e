package app.core

import android.app.KeyguardManager
import android.content.Context
import android.os.PowerManager

/** Sizes and states of the device screen. */
object ScreenUtils {

    /** The width of the screen in pixels, in the current orientation. */
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** The height of the screen in pixels, in the current orientation. */
    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** A dimension of the platform ("status_bar_height", ...) in pixels; 0 when there is none. */
    @JvmStatic
    fun getSystemDimension(context: Context, name: String): Int {
        val id = context.resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** The height of the navigation bar in pixels; 0 when the platform declares none. */
    @JvmStatic
    fun navigationBarHeight(context: Context): Int = getSystemDimension(context, "navigation_bar_height")

    /** Whether the lock screen is showing. */
    @JvmStatic
    fun isKeyguardLocked(context: Context): Boolean {
        val keyguard = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
        return keyguard != null && keyguard.isKeyguardLocked
    }

    /** Whether the screen is on and ready for the user. */
    @JvmStatic
    fun isScreenInteractive(context: Context): Boolean {
        val power = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
        return power != null && power.isInteractive
    }
}
