/*
 * Keeps weather forecasts in a Room database and refreshes them from the remote source when
 * needed. The init block builds the shared database once behind a double-checked lock and takes
 * its DAO. refreshForecast, under a mutex, reads the stored forecast through getWeather, asks
 * isCacheValid whether a remote fetch is needed, and saves any fetched forecast through
 * saveForecast before returning it.
 */
package app.core

import androidx.room.Room
import com.renrafen.lib.config.GlobalConfig
import info.garlalix.weather.local.WeatherDatabase
import info.garlalix.weather.model.WeatherForecast
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.math.abs

class WeatherRepository(val remoteDataSource: RemoteDataSource) {
    /** The remote source, under the name the location lookup reads it by. */
    val dataSource: RemoteDataSource
        get() = remoteDataSource

    val weatherDao: WeatherDao
    val mutex: Mutex

    init {
        val applicationContext = GlobalConfig.getInstance().globalContext.applicationContext
        // Lazily create the shared database instance
        if (WeatherDatabase.instance == null) {
            // Checked again inside the lock so two repositories built at once cannot both build a
            // database.
            synchronized(WeatherDatabase) {
                if (WeatherDatabase.instance == null) {
                    val builder = Room.databaseBuilder(
                        applicationContext!!,
                        WeatherDatabase::class.java,
                        "database-weather2"
                    )
                    // Room drops and recreates the tables when no migration path exists,
                    // downgrades included, so stored forecasts can be lost on a schema change.
                    builder.fallbackToDestructiveMigration()
                    builder.fallbackToDestructiveMigrationOnDowngrade()
                    WeatherDatabase.instance = builder.build() as WeatherDatabase
                }
            }
        }
        weatherDao = WeatherDatabase.instance!!.weatherDao()
        mutex = Mutex()
    }

    /**
     * Takes only the first value the DAO flow emits and maps it; a null emission gives null.
     */
    suspend fun getWeather(lat: Double, lon: Double) = observeWeather(lat, lon)
        .first()
        ?.let { ForecastMapper.toForecast(it) }

    fun observeWeather(lat: Double, lon: Double) = weatherDao
        .getWeather(lat, lon)

    suspend fun refreshForecast(
        lat: Double?,
        lon: Double?,
        weatherLocation: String?,
        ignoreCache: Boolean,
        cacheDuration: Long
    ): WeatherForecast? {
        // Missing coordinates or an empty location name return null before the cache is read.
        if (lat == null || lon == null || weatherLocation.isNullOrEmpty()) return null
        // The mutex lets one refresh at a time read, fetch and save, so concurrent calls do not
        // both fetch.
        return mutex.withLock {
            val oldForecast = getWeather(lat, lon)
            if (!isCacheValid(oldForecast, lat, lon, ignoreCache, cacheDuration)) oldForecast
            else coroutineScope {
                // A fetched forecast is saved and returned; a null fetch falls back to the stored
                // one, which may itself be null.
                remoteDataSource.fetchForecast(lat, lon, weatherLocation)
            }?.also {
                saveForecast(it)
            } ?: oldForecast
        }
    }

    // Returns false only when the stored forecast matches the location, is fresh enough and
    // the cache may be used; true means a remote request is needed.
    fun isCacheValid(
        forecast: WeatherForecast?, lat: Double, lon: Double,
        ignoreCache: Boolean, cacheDuration: Long
    ): Boolean {
        var locationId = 0L
        if (forecast != null) {
            locationId = forecast.lid ?: 0L
            // A stored forecast counts only with a positive id and within 0.05 degrees on both
            // axes; for example, a stored 30.00 against a requested 30.04 passes, but 30.06 does
            // not.
            if (locationId <= 0L || abs(forecast.lat - lat) > 0.05 || abs(forecast.lon - lon) > 0.05) {
                locationId = 0L
            }
        }
        if (locationId > 0L) {
            val updateTime = forecast?.updateTimeMills ?: 0L
            // With cacheDuration 1800000 and an update 600000 ms ago, 600000 <= 1800000 holds, and
            // with ignoreCache true the result is false.
            if (System.currentTimeMillis() - updateTime <= cacheDuration && ignoreCache) {
                return false
            }
        }
        return true
    }

    suspend fun saveForecast(forecast: WeatherForecast) {
        weatherDao.save(
            ForecastSnapshot(
                forecast.currentForecast,
                forecast.hourlyForecast,
                forecast.dailyForecast,
                forecast.warningForecast,
                forecast.aqi,
                forecast.lat,
                forecast.lon,
                forecast.lid,
                forecast.timeZoneOffsetMills,
                forecast.updateTimeMills,
            )
        )
    }
}
