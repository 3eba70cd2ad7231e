/*
 * Compares the device's system location with an IP-derived location and reports the gap. It stops
 * quietly when either location is null and reverse-geocodes the device position to at most one
 * address. Only when an address exists does it set the hasSendIpGpsDiffer preference and send two
 * tracker events: the distance in kilometres and the address country code. Any exception is caught
 * and printed, so a failing step ends the run without sending the remaining events.
 */
package app.core

import android.location.Address
import android.location.Geocoder
import android.location.Location
import info.garlalix.location.datasource.net.model.NetworkIPResponse
import java.util.Locale

class IpGpsDiffCoroutine {

    suspend fun run() {
        try {
            val currentLocation =
                Analytics.locationRepository().getLocationFromSystem() as Location? ?: return
            val ipInfo =
                Analytics.locationRepository().remoteDataSource.fetchIpLocation(
                ) as NetworkIPResponse? ?: return
            val addresses =
                Geocoder(
                    Analytics.appContext(),
                    Locale.getDefault()
                ).getFromLocation(
                    currentLocation.latitude, currentLocation.longitude, 1
                )
            if (addresses != null) {
                val address: Address? = addresses.firstOrNull()
                if (address != null) {
                    val ipLoc = Location("ip")
                    ipLoc.latitude = ipInfo.latitude
                    ipLoc.longitude = ipInfo.longitude
                    // distanceTo yields metres, so 1500 m becomes 1.5 and is sent as "1.50";
                    // Locale.ENGLISH keeps the decimal separator a dot.
                    val distance = currentLocation.distanceTo(ipLoc).div(1000.0)
                    Analytics.appPrefs().hasSendIpGpsDiffer = true
                    Analytics.tracker().sendEvent(
                        "ip_gps_differ",
                        *arrayOf(
                            "distance" to
                                    String.format(
                                        Locale.ENGLISH, "%.2f", distance
                                    )
                        )
                    )
                    // gps country
                    Analytics.tracker()
                        .sendEvent(
                            "gps_country",
                            *arrayOf(
                                "name" to address.countryCode
                            )
                        )
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
