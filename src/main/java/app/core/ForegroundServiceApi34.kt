package app.core

import android.app.Notification
import android.app.Service
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Service.startForeground with a service type, from Android 14 (API 34), where the type must
 * also be declared for the service in the manifest.
 */
@RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
object ForegroundServiceApi34 {
    @JvmStatic
    fun startForeground(service: Service, id: Int, notification: Notification, type: Int) {
        service.startForeground(id, notification, type)
    }
}
