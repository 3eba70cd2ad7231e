/*
 * Keeps one chosen location in a local database and fills or refreshes it from the device's
 * location providers, an IP lookup or a list of popular cities, turning coordinates into places
 * through the geo client's reverse lookup. Readers observe the stored row as a flow. initialize
 * fills it once when it is empty, and refreshLocation, serialized by a mutex, replaces an
 * automatic location when the device has moved more than 10 km. Coordinates come from
 * getLocationFromSystem when location permission is granted and from the IP lookup otherwise. Each
 * save reports an analytics event before it writes the row.
 */
package app.core

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.util.Log
import app.core.AppUtils.Companion.hasLocationPermission
import androidx.core.content.ContextCompat
import com.renrafen.lib.config.GlobalConfig
import info.garlalix.location.datasource.local.LocationDatabase
import info.garlalix.location.model.GeoLocation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class LocationRepository(
    private val context: Application,
    val remoteDataSource: GeoApiClient,
    val popularLocationDataSource: ScreenViewTracker,
    var language: String,
    private val analyticsTracker: AnalyticsTracker2,
) {
    /**
     * The DAO is built from the global config's application context, not from the context passed
     * to the constructor.
     */
    private val locationDao = LocationDatabase.getInstance(
        GlobalConfig.getInstance().getGlobalContext().applicationContext
    ).locationDao()
    private val locationPrefs: LocationPrefs = LocationPrefs()

    /**
     * Held for the whole of refreshLocation, so two concurrent refreshes cannot both read the old
     * row and both save.
     */
    private val mutex = Mutex()

    /** The IP lookup goes through the same geo client. */
    val ipDataSource: GeoApiClient get() = remoteDataSource

    /**
     * Takes the head of the popular-city list for lang on the IO dispatcher; first() throws when
     * that list is empty, which requestLocation turns into a failed Result.
     */
    suspend fun fetchFirstLocation(lang: String?): GeoLocation? = withContext(Dispatchers.IO) {
        popularLocationDataSource.getCities(lang).map { it.toGeoLocation() }
    }.first()

    /** The popular cities of the [lang] region, in the order the list gives them. */
    fun topCities(lang: String?): List<GeoLocation> =
        popularLocationDataSource.getCities(lang).map { it.toGeoLocation() }

    @SuppressLint("MissingPermission")
    suspend fun getLocationFromSystem(): Location? {
        // Only coarse permission is checked; without it no provider is tried at all.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return null // 没有权限，直接返回 null
        }
        // 获取 LocationManager
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return try {
            val providers = locationManager.allProviders
            // Boolean ordering puts the network provider first: when first is network and second
            // is not, false.compareTo(true) is -1. The sort is stable, so the other providers keep
            // their allProviders order.
            providers.sortedWith { first, second ->
                (second == LocationManager.NETWORK_PROVIDER).compareTo(first == LocationManager.NETWORK_PROVIDER)
            }.forEach { provider ->
                // 向指定的 provider 请求位置更新
                val lastKnownLocation: Location? = runCatching {
                    // A fresh listener is registered for each provider so that it is active while
                    // waiting; the result is read afterwards from getLastKnownLocation, not from
                    // the listener.
                    val locationListener = LocationListener2()
                    try {
                        locationManager.requestLocationUpdates(
                            provider,
                            5000L,
                            500f,
                            locationListener
                        )
                        // Waits 500 ms with updates requested; the finally removes the listener
                        // even when the request throws or the coroutine is cancelled.
                        delay(500)
                    } finally {
                        locationManager.removeUpdates(locationListener)
                    }

                    locationManager.getLastKnownLocation(provider)
                }.onFailure {
                    // runCatching would swallow cancellation, so it is rethrown to keep the
                    // coroutine cancellable; other failures are logged and that provider yields
                    // null.
                    if (it is CancellationException) throw it
                    logD(TAG, message = "定位异常：${it.message}, provider=${provider}")
                }.getOrNull()
                logD(TAG, "定位：provider=${provider}, location=${lastKnownLocation}")
                if (lastKnownLocation != null) {
                    // forEach is inline, so this returns from getLocationFromSystem with the first
                    // provider that has a last known location.
                    return lastKnownLocation
                }
            }
            null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @SuppressLint("MissingPermission")
    suspend fun resolveLocation(
        includePlaceInfo: Boolean
    ): GeoLocation? {
        // With includePlaceInfo set, a stored row wins and no lookup runs.
        if (includePlaceInfo) {
            locationDao.getLocation()?.let { entity ->
                return GeoLocation(
                    entity.latitude,
                    entity.longitude,
                    entity.cityName,
                    entity.longName,
                    entity.showName,
                    entity.level1,
                    entity.level2,
                    entity.level3,
                    entity.lang,
                    entity.isAutoLocation
                )
            }
        }

        // Zero stays as the marker for no coordinates when neither source gives any.
        var latitude = 0.0
        var longitude = 0.0

        if (!hasLocationPermission(context)) {
            remoteDataSource.fetchIpCity()?.let {
                latitude = it.latitude
                longitude = it.longitude
            }
        } else {
            getLocationFromSystem()?.let {
                latitude = it.latitude
                longitude = it.longitude
            }
        }


        // A latitude or longitude of exactly 0.0 counts as no fix, so no reverse lookup is made.
        if (latitude == 0.0 || longitude == 0.0) {
            return null
        }

        // Reverse lookup in the repository language; true marks the result as automatic, which
        // refreshLocation later checks.
        return remoteDataSource.fetchLocationByCoords(
            latitude,
            longitude,
            language,
            System.currentTimeMillis()
        )?.toGeoLocation(
            language,
            true
        )
    }


    @SuppressLint("MissingPermission")
    suspend fun fetchGpsLocation(): GeoLocation? {
        // language is read once, so the lookup and the result use the same value even if
        // initialize changes it during the suspension.
        val lang = language
        return getLocationFromSystem()?.let { location ->
            remoteDataSource.fetchLocationByCoords(
                location.latitude,
                location.longitude,
                lang,
                System.currentTimeMillis()
            )?.toGeoLocation(
                lang,
                true
            )
        }
    }

    /**
     * Any failure, including an empty city list, comes back as a failed Result instead of being
     * thrown.
     */
    suspend fun requestLocation(lang: String): Result<GeoLocation?> =
        withContext(Dispatchers.IO) {
            runCatching {
                fetchFirstLocation(lang)
            }
        }

    /** The places whose name holds [keyword], as the location page's search lists them. */
    suspend fun searchLocations(keyword: String): Result<List<GeoLocation>> =
        withContext(Dispatchers.IO) { GeoLocationFetcher(this@LocationRepository, keyword).fetch() }

    /** [observeLocation] as the settings page names it: the stored location, again after each change. */
    fun observe(): Flow<GeoLocation?> = observeLocation()

    /**
     * Each emission copies the stored entity field by field, or gives null when there is no row.
     */
    fun observeLocation(): Flow<GeoLocation?> {
        return locationDao.observeLocation().map { entity ->
            entity?.let {
                GeoLocation(
                    it.latitude,
                    it.longitude,
                    it.cityName,
                    it.longName,
                    it.showName,
                    it.level1,
                    it.level2,
                    it.level3,
                    it.lang,
                    it.isAutoLocation
                )
            }
        }
    }

    suspend fun refreshLocation(force: Boolean): GeoLocation? =
        mutex.withLock {
            // Takes only the current row from the flow instead of staying subscribed.
            val local = observeLocation().first()
            // Refresh needs permission and either force or more than 1,800,000 ms since the last
            // automatic save; abs also counts a clock set back, e.g. last=10,000,000 and
            // now=8,000,000 gives 2,000,000, which exceeds the limit.
            val lastRefreshTime = locationPrefs.lastAutoRefreshTime
            // 自动刷新间隔为 30 分钟
            val shouldRefresh = hasLocationPermission(context) &&
                    (force || abs(System.currentTimeMillis() - lastRefreshTime) > 1800000L)
            if (local != null) {
                // Only automatic locations are refreshed; a location the user picked is returned
                // as stored.
                if (local.isAutoLocation && shouldRefresh) {
                    // If the fresh fix is within 10 km, the stored row stays and the refresh time
                    // is not updated, so the next call may look up again.
                    val latest = resolveLocation(false)
                    if (latest != null && distanceKm(
                            local.latitude,
                            local.longitude,
                            latest.latitude,
                            latest.longitude
                        ) > 10.0
                    ) {
                        saveSelectedLocation(latest, "auto_refresh_change")
                        locationPrefs.lastAutoRefreshTime = System.currentTimeMillis()
                        return@withLock latest
                    }
                }
                return@withLock local
            }
            // With no stored row, a lookup runs regardless of permission or the timer, and a null
            // result leaves the store empty.
            val latest = resolveLocation(false) ?: return@withLock null
            saveSelectedLocation(latest, "auto_refresh_empty")
            locationPrefs.lastAutoRefreshTime = System.currentTimeMillis()
            latest
        }

    // 两点间的球面距离（公里）
    private fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        // Haversine on a 6371 km sphere; e.g. (0,0) to (0,1): halfDLon ≈ 0.008727 rad, a ≈ 7.6e-5,
        // result ≈ 2·0.008727·6371 ≈ 111.2 km.
        val halfDLat = (lat2 - lat1) * Math.PI / 180 / 2
        val halfDLon = (lon2 - lon1) * Math.PI / 180 / 2
        val a = sin(halfDLat) * sin(halfDLat) +
                cos(lat1 * Math.PI / 180) * cos(lat2 * Math.PI / 180) * sin(halfDLon) * sin(halfDLon)
        return atan2(sqrt(a), sqrt(1 - a)) * 2 * 6371.0
    }

    suspend fun initialize(lang: String) {
        language = lang

        val local = observeLocation().first()
        // Only an empty store is filled; an existing location is kept.
        if (local != null) return

        var location: GeoLocation?
        var from: String
        if (hasLocationPermission(context)) {
            location = fetchGpsLocation()
            from = "init_gps"
        } else {
            // The store is empty at this point, so resolveLocation(true) skips the stored row and,
            // lacking permission, uses the IP lookup.
            location = resolveLocation(true)
            location?.cityName?.let {
                locationPrefs.cityName = it
            }
            from = "init_dgi"
        }
        if (location == null) {
            // Last fallback is the first popular city, which throws when that list is empty.
            location = fetchFirstLocation(lang)
            from = "init_default"
        }

        saveSelectedLocation(location, from)
    }

    suspend fun saveSelectedLocation(location: GeoLocation?, from: String) {

        // type only classifies the save for the analytics event.
        val type = if (location == null) {
            "location is null"
        } else if (location.level3.isNullOrEmpty()) {
            "level3 is null"
        } else {
            "valid"
        }

        // The event goes out before the insert, so a null location is reported first and then ends
        // in NullPointerException at the !! with nothing stored.
        sendEvent(
            analyticsTracker,
            "selected_location",
            "type" to type,
            "from" to from,
            "loc_permission" to hasLocationPermission(context).toString(),
        )

        locationDao.insert(
            LocationEntity(
                0,
                location!!.latitude,
                location.longitude,
                location.cityName,
                location.showName,
                location.longName,
                location.level1,
                location.level2,
                location.level3,
                location.lang,
                location.isAutoLocation
            )
        )
    }

    private fun logD(tag: String, message: String) {
        Log.d(tag, message)
    }

    /**
     * Spreads the pairs back into the tracker's vararg parameter.
     */
    private fun sendEvent(tracker: AnalyticsTracker2, name: String, vararg values: Pair<String, String>) {
        tracker.sendEvent(name, *values)
    }

    companion object {
        private const val TAG = "LocationRepository"
    }

    /** The chosen location, as it changes. */
    fun locationFlow(): Flow<GeoLocation?> = observeLocation()
}
