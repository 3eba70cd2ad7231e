// Stands in for y50, the R8 name of the network callback of WorkManager's network state tracker
// (kind 1): each change of the default network's capabilities, and its loss, makes the tracker
// re-read the state.
package app.core

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

class y50(@JvmField val tracker: Sm, @JvmField val kind: Int) : ConnectivityManager.NetworkCallback() {
    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        tracker.setState(tracker.a())
    }

    override fun onLost(network: Network) {
        tracker.setState(tracker.a())
    }
}
