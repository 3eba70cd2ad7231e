package app.core

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Returns the network capabilities for [network].
 *
 * @param network the network corresponding to these capabilities.
 *
 * @see ConnectivityManager.getNetworkCapabilities
 */
inline fun ConnectivityManager.networkCapabilitiesOf(network: Network?): NetworkCapabilities? {
    // Returns null when the platform does not know network.
    return getNetworkCapabilities(network)
}

/**
 * Returns whether this object has the given capability.
 *
 * @param capability the capability to check for.
 *
 * @return `true` if this object has the specified capability, `false` otherwise.
 *
 * @see NetworkCapabilities.hasCapability
 */
inline fun NetworkCapabilities.hasCapability(capability: Int): Boolean {
    // A member beats an extension in Kotlin, so this calls NetworkCapabilities.hasCapability
    // instead of recursing.
    return hasCapability(capability)
}

/**
 * Unregisters [networkCallback] from this manager.
 *
 * @param networkCallback the callback to unregister.
 *
 * @see ConnectivityManager.unregisterNetworkCallback
 */
inline fun ConnectivityManager.unregisterCallback(networkCallback: ConnectivityManager.NetworkCallback) {
    // The platform throws IllegalArgumentException for a callback that is not registered.
    unregisterNetworkCallback(networkCallback)
}
