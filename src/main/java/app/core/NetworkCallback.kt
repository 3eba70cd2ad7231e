package app.core

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * The system network callback of a NetworkTypeMonitor (kind 0): each change of the default
 * network's capabilities updates the monitor's type, and losing it sets -1.
 */
internal class NetworkCallback(private val monitor: NetworkTypeMonitor, private val kind: Int) :
    ConnectivityManager.NetworkCallback() {

    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        monitor.updateNetworkType(monitor.resolveNetworkType(capabilities))
    }

    override fun onLost(network: Network) {
        monitor.updateNetworkType(-1)
    }
}
