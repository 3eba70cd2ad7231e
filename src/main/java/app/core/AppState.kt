package app.core

import android.app.ActivityManager
import android.app.Application

/** The app process's state: [state] is its current importance (foreground, visible, ...). */
class AppState(val application: Application) {
    val state: Int
        get() {
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            return info.importance
        }

    companion object {
        /** Set when the app was opened from the lock-screen news page. */
        @JvmStatic
        var openedFromLockScreen = false

        /** Whether the app has been set up (the user agreed to the privacy policy). */
        @JvmStatic
        fun isInitialized(): Boolean = PrivacyHelper.isPrivacyAgreed()
    }
}
