package app.core

import android.content.Context
import androidx.work.impl.utils.PackageManagerHelper

/** Turns the receivers the alarm-based work scheduling uses on and off. */
object SystemAlarmScheduler {
    /** Enables or disables the manifest component [klazz] of the app. */
    @JvmStatic
    fun setComponentEnabled(context: Context, klazz: Class<*>, enabled: Boolean) {
        PackageManagerHelper.setComponentEnabled(context, klazz, enabled)
    }
}
