/*
 * Tracks the device's current network as a small int code. The code is read once at construction
 * from the active network's capabilities, and a NetworkCallback is registered for default-network
 * changes. When updateNetworkType receives a new code, each listener re-reads the active network
 * through its monitor. If that re-read finds a usable network, PushConnection is told the network
 * is available. Capability errors and registration failures are printed; they leave the code at -1
 * or the monitor unregistered.
 */
package app.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager

internal class NetworkTypeMonitor(context: Context) {
    val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val wifiManager: WifiManager =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    /**
     * -1 means no usable network; every other value comes from resolveNetworkType.
     */
    var networkType: Int = -1
    val listeners = ArrayList<NetworkChangeCallback>()

    init {
        val builder = NetworkRequest.Builder()
        builder.addTransportType(0)
        builder.addTransportType(1)
        val activeNetwork = connectivityManager.activeNetwork
        val type: Int = if (activeNetwork != null) {
            val caps = try {
                connectivityManager.getNetworkCapabilities(activeNetwork)
            } catch (e: RuntimeException) {
                e.printStackTrace()
                null
            }
            if (caps != null) resolveNetworkType(caps) else -1
        } else {
            -1
        }
        networkType = type

        val callback = NetworkCallback(this, 0)
        try {
            connectivityManager.registerDefaultNetworkCallback(callback)
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }

    fun updateNetworkType(type: Int) {
        // A repeated code is ignored, so listeners run only on a change, including a change to -1.
        if (type != networkType) {
            networkType = type
            for (listener in listeners) {
                val monitor = listener.monitor
                val manager = monitor.connectivityManager
                val activeNetwork = manager.activeNetwork
                val current: Int = if (activeNetwork != null) {
                    val caps = try {
                        manager.getNetworkCapabilities(activeNetwork)
                    } catch (e: RuntimeException) {
                        e.printStackTrace()
                        null
                    }
                    if (caps != null) monitor.resolveNetworkType(caps) else -1
                } else {
                    -1
                }
                // PushConnection is notified once per listener whose re-read finds a network, so
                // two listeners give two calls.
                if (current != -1) {
                    PushConnection.onNetworkAvailable()
                }
            }
        }
    }

    // 0: wifi, ethernet or bluetooth; 1: cellular; 2/3: VPN with wifi enabled or not; -1: none.
    fun resolveNetworkType(capabilities: NetworkCapabilities): Int {
        // The transport constants are cellular 0, wifi 1, bluetooth 2, ethernet 3 and VPN 4, and
        // wifi state 3 means enabled. A VPN over wifi matches the wifi check first and returns 0.
        // So 2 or 3 comes only from a VPN with none of the other transports.
        return when {
            capabilities.hasTransport(1) -> 0
            capabilities.hasTransport(0) -> 1
            capabilities.hasTransport(3) || capabilities.hasTransport(2) -> 0
            capabilities.hasTransport(4) -> if (wifiManager.wifiState == 3) 2 else 3
            else -> -1
        }
    }
}
