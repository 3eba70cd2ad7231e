package app.core

import android.net.ConnectivityManager

/** Network callback registration as WorkManager's trackers do it. */
object NetworkCallbackRegistration {
    /** Registers [callback] for the default network. */
    @JvmStatic
    fun registerDefaultNetworkCallback(manager: ConnectivityManager, callback: ConnectivityManager.NetworkCallback) =
        manager.registerDefaultNetworkCallback(callback)
}
