/*
 * Answers whether the device has an internet-capable active network, using the network
 * capabilities API from Android 6.0 and the older network info below it.
 */
package com.renrafen.lib.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class NetUtil {

    /**
     * True when the active network can reach the internet. A missing context or a refused
     * connectivity lookup counts as no network.
     */
    public static boolean isNetAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            // From API 23 the active network's capabilities are checked for
            // NET_CAPABILITY_INTERNET, which says the network should reach the internet, not that
            // access was validated or works now.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network network = cm.getActiveNetwork();
                if (network == null) {
                    return false;
                }
                NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            }
            // Below API 23 only NetworkInfo exists; isConnected means the link is up.
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }
}
