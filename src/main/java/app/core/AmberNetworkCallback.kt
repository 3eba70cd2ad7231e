package app.core

import android.net.ConnectivityManager
import android.net.Network
import com.lanbelor.ads.AmberAdSdk

/**
 * Registered while the consent status is still unknown: once a network is there, the consent
 * form is asked for again.
 */
class AmberNetworkCallback : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        AdLog.info("AmberAdNetworkCallback onAvailable")
        AmberAdSdk.getInstance().showConsentFormIfRequiredWhenReady()
    }

    companion object {
        /** The one registered callback, if any. */
        @JvmStatic
        var instance: AmberNetworkCallback? = null
    }
}
