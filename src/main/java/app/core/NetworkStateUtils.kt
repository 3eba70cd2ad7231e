/*
 * Java callers see these top-level members as statics of `NetworkStateUtils`. `getNetworkState`
 * builds the work library's network state from the active network: connected, validated, metered
 * and not-roaming flags. A `SecurityException` while reading capabilities leaves every flag except
 * validation unchanged.
 */
@file:JvmName("NetworkStateUtils")

package app.core

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import androidx.work.Logger as ExceptionEventLimit
import androidx.work.impl.constraints.NetworkState

@JvmField
val TAG: String = ExceptionEventLimit.tagWithPrefix("NetworkStateTracker")

/**
 * With no active network, the state is (false, false, metered, false), because both the connected
 * flag and the not-roaming flag need network info.
 */
fun getNetworkState(connectivityManager: ConnectivityManager): NetworkState {
    val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
    val isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected
    val isValidated = try {
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // Null capabilities count as not validated.
        networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
    } catch (e: SecurityException) {
        // The validation state can't be read, so the network counts as not validated.
        ExceptionEventLimit.get().error(TAG, "Unable to validate active network", e)

        // Returns early with the same fields that the normal path builds, except that validated is
        // fixed to false.
        return NetworkState(
            activeNetworkInfo != null && activeNetworkInfo.isConnected,
            false,
            connectivityManager.isActiveNetworkMetered,
            activeNetworkInfo != null && !activeNetworkInfo.isRoaming
        )
    }

    return NetworkState(
        isConnected,
        isValidated,
        connectivityManager.isActiveNetworkMetered,
        activeNetworkInfo != null && !activeNetworkInfo.isRoaming
    )
}
