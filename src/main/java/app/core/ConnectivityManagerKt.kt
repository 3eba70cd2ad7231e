package app.core

import android.net.ConnectivityManager

/** Network callback removal as WorkManager's trackers do it. */
object ConnectivityManagerKt {
    /** Unregisters [callback]. */
    @JvmStatic
    fun unregisterCallback(manager: ConnectivityManager, callback: ConnectivityManager.NetworkCallback) =
        manager.unregisterNetworkCallback(callback)
}
