package app.core

import android.location.Location
import android.location.LocationListener

/**
 * Listens for location updates only so that a provider starts producing a fix; the fix itself is
 * read afterwards as the provider's last known location.
 */
class LocationListener2 : LocationListener {
    override fun onLocationChanged(location: Location) {
    }
}
