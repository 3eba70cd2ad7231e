package app.core

import android.app.Activity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

/** Sets up the launch window of SplashActivity; called before super.onCreate. */
interface SplashThemeInstaller {
    fun install()
}

/**
 * The installer for API 31 and later, where the system draws the splash window itself: the
 * AndroidX splash screen takes it over and then applies the app theme (postSplashScreenTheme).
 * Older versions use AdCallbackAdapter.
 */
class SplashThemeApi31(val activity: Activity) : SplashThemeInstaller {
    override fun install() {
        activity.installSplashScreen()
    }
}
