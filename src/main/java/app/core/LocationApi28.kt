package app.core

import android.location.LocationManager
import androidx.annotation.RequiresApi

/** The single system location switch, read through the API 28 call. */
@RequiresApi(28)
object LocationApi28 {
    @JvmStatic
    fun isLocationEnabled(locationManager: LocationManager): Boolean = locationManager.isLocationEnabled
}
