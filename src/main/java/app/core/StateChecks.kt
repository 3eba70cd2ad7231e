package app.core

import android.app.ActivityManager

/** Checks of the process state. */
object StateChecks {
    /** Whether the process [importance] is the foreground one (the user is in the app). */
    @JvmStatic
    fun matches(importance: Int): Boolean = importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
}
