/*
 * Calls the Service.startForeground overload that takes a foreground service type, which exists
 * only from API 29.
 */
package app.core

import android.app.Notification
import android.app.Service
import android.os.Build
import androidx.annotation.RequiresApi

/** Service.startForeground with a service type, from Android 10 (API 29). */
@RequiresApi(Build.VERSION_CODES.Q)
object ForegroundServiceApi29 {
    /**
     * Callers below API 29 must check the SDK level before calling.
     */
    @JvmStatic
    fun startForeground(service: Service, id: Int, notification: Notification, type: Int) {
        service.startForeground(id, notification, type)
    }
}
