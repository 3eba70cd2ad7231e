/*
 * Short alias that registers a callback tracking the system default network.
 */
package app.core

import android.net.ConnectivityManager

fun ConnectivityManager.registerDefaultCallback(networkCallback: ConnectivityManager.NetworkCallback) =
    registerDefaultNetworkCallback(networkCallback)
