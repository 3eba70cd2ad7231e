package app.core

import android.app.Service
import android.os.Build

/** Service.stopForeground with flags, on every API level. */
object ForegroundHelper {
    @JvmStatic
    fun stopForeground(service: Service, flags: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            service.stopForeground(flags)
        } else {
            // Before API 24 only removal can be asked for; STOP_FOREGROUND_REMOVE is 1.
            @Suppress("DEPRECATION")
            service.stopForeground(flags and Service.STOP_FOREGROUND_REMOVE != 0)
        }
    }
}
