package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import android.content.Context
import android.location.LocationManager
import android.os.Build
import info.garlalix.location.model.GeoLocation

/**
 * Loads the location. With location permission it reads the device location and accepts
 * English-language results only inside the United States; without permission it asks the
 * repository and falls back to a lookup by the configured language.
 */
internal suspend fun LocationViewModel.loadLocation() {
    val state = _state
    if (AppUtils.hasLocationPermission(Analytics.appContext())) {
        val locationManager = application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // From API 28 a single system switch decides; older versions count location as on when
        // either the network or the GPS provider is enabled.
        val enabled = if (Build.VERSION.SDK_INT >= 28) LocationApi28.isLocationEnabled(locationManager) else {
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }
        // Returns before LocationLoading is set, so a disabled switch never shows a loading state.
        if (!enabled) {
            state.value = LocationDisabled
            return
        }
        state.value = LocationLoading
        val location = locationRepository.fetchGpsLocation()
        if (location != null) {
            // Case-insensitive, so "EN_us" also counts as English.
            val isEnglish = location.lang.lowercase() == "en_US".lowercase()
            // Non-English results are always accepted; English ones only when level1 is the United
            // States.
            val supported = if (isEnglish) location.level1 == "United States of America" else true
            if (supported) {
                val found = LocationFound(location)
                handleLocationUpdate(location, found)
                state.value = found
            } else {
                state.value = LocationEmpty
            }
        } else {
            state.value = LocationError
        }
    } else {
        // This path publishes no loading, disabled or failed state.
        var location: GeoLocation? = locationRepository.resolveLocation(true)
        if (location == null) {
            val lang = Analytics.settings().getLanguageCode2()
            location = locationRepository.fetchFirstLocation(lang)
        }
        val result = LocationSuccess(location ?: return)
        handleLocationUpdate(location, result)
        state.value = result
    }
}

/** The block that CoroutineLauncher.launch runs; [completion], first in the compiled call, is its unused continuation slot. */
fun LocationLoadJob(completion: Continuation<*>?, viewModel: LocationViewModel): suspend CoroutineScope.() -> Unit =
    { viewModel.loadLocation() }
