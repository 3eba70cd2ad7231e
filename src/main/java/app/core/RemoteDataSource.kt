package app.core

import android.content.Context
import android.util.Log
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import info.garlalix.weather.model.NetworkWeatherResponse
import info.garlalix.weather.model.WeatherForecast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Client of the weather server. The forecast is a POST (form body) of the coordinates and the
 * weather language; the answer is {code, message, data}. retryCount is the number of tries,
 * 2 s apart; at least one try is made.
 */
class RemoteDataSource(private val context: Context, private val retryCount: Int) {

    /**
     * The forecast at lat/lon in the given weather language (the code WeatherViewModel maps the
     * device locale to, e.g. "en", "en_GB"); null when no try gives a forecast.
     */
    suspend fun fetchForecast(lat: Double, lon: Double, language: String): WeatherForecast? {
        val params = mapOf(
            "lat" to lat.toString(),
            "lon" to lon.toString(),
            "location" to "$lat,$lon",
            "language" to language,
        )
        val tries = retryCount.coerceAtLeast(1)
        for (attempt in 0 until tries) {
            if (attempt > 0) delay(RETRY_DELAY_MILLIS)
            val body = withContext(Dispatchers.IO) {
                NetManager.getInstance()
                    .requestString(context, FORECAST_URL, Method.POST, Headers.create(), params, false, false)
            }
            Log.d(TAG, "Request: url = $FORECAST_URL params=$params \nResponse: $body")
            if (body.isEmpty()) continue
            val response = try {
                JsonConfig.moshi.adapter(NetworkWeatherResponse::class.java).fromJson(body)
            } catch (e: Exception) {
                Log.w(TAG, "unreadable forecast: " + e.message)
                null
            }
            if (response != null && response.code == 0 && response.data != null) {
                return response.data
            }
        }
        return null
    }

    /** The place at [lat]/[lon] named in [language], from the geo server; null when it finds none. */
    suspend fun fetchLocation(lat: Double, lon: Double, language: String) =
        GeoApiClient(context).fetchLocationByCoords(lat, lon, language, System.currentTimeMillis())

    companion object {
        private const val TAG = "RemoteDataSource"
        private const val FORECAST_URL = "https://api.weather.example/weather/forecast"
        private const val RETRY_DELAY_MILLIS = 2000L
    }
}
