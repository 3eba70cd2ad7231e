package app.core

import android.os.Build

/** What the running Android version supports. */
object AndroidVersion {
    /**
     * Whether notifications take separate collapsed and heads-up custom views next to the
     * expanded one (Android 7.0 and later).
     */
    @JvmStatic
    fun isBigStyleSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
}
