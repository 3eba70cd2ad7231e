package app.core

import android.app.UiModeManager
import android.os.Build
import androidx.annotation.RequiresApi

/** The app's day/night mode as the system knows it. */
object UiModeHelper {
    /** Tells the system the app always uses the light (day) mode. */
    @RequiresApi(Build.VERSION_CODES.S)
    @JvmStatic
    fun applyUiMode(manager: UiModeManager) {
        manager.setApplicationNightMode(UiModeManager.MODE_NIGHT_NO)
    }
}
