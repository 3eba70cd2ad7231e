package app.core

import android.content.Context
import android.util.Log
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import info.garlalix.location.datasource.net.model.NetworkGeoLocation
import info.garlalix.location.datasource.net.model.NetworkGeoResponse
import info.garlalix.location.datasource.net.model.NetworkIPResponse
import info.garlalix.location.datasource.net.model.NetworkUSLocation
import info.garlalix.location.datasource.net.model.NetworkUSLocationResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Client of the geo/IP server: the city of the device's IP address, the place at a coordinate
 * and the places matching a typed word. Every call is a GET through NetManager, tried twice 2 s
 * apart; a failed or unreadable answer gives null (or a failed Result).
 */
class GeoApiClient(private val context: Context) {

    /** The city the server places the device's IP address in. */
    suspend fun fetchIpCity(): NetworkIPResponse? = fetchIp()

    /** The same IP lookup under the name the IP/GPS comparison calls. */
    suspend fun fetchIpLocation(): NetworkIPResponse? = fetchIp()

    suspend fun fetchIp(): NetworkIPResponse? {
        val body = request("geo/ip", emptyMap()) ?: return null
        return parse(body, NetworkIPResponse::class.java)
    }

    /**
     * The place at lat/lon named in language; null when the server finds none (status other than
     * "OK" or an empty list).
     */
    suspend fun fetchLocationByCoords(lat: Double, lon: Double, language: String, time: Long): NetworkGeoResponse? {
        val body = request(
            "geo/reverse",
            mapOf("lat" to lat, "lng" to lon, "language" to language, "device_time" to time),
        ) ?: return null
        val response = parse(body, NetworkGeoResponse::class.java) ?: return null
        return response.takeIf { it.status == STATUS_OK && it.data.isNotEmpty() }
    }

    /** The places whose name holds word; an empty list when the server finds none. */
    suspend fun fetchGeocoding(time: Long, word: String, language: String): Result<List<NetworkGeoLocation>> {
        val body = request(
            "geo/search",
            mapOf("word" to word, "language" to language, "device_time" to time),
        ) ?: return Result.failure(Exception("geo/search: no answer"))
        val response = parse(body, NetworkGeoResponse::class.java)
            ?: return Result.failure(Exception("geo/search: unreadable answer"))
        return when (response.status) {
            STATUS_OK -> Result.success(response.data)
            STATUS_ZERO_RESULTS -> Result.success(emptyList())
            else -> Result.failure(Exception("geo/search: " + response.status))
        }
    }

    /** The United States cities matching word, for the en_US search. */
    suspend fun fetchCityByWord(word: String): Result<List<NetworkUSLocation>> {
        val body = request("geo/city_by_word", mapOf("word" to word))
            ?: return Result.failure(Exception("geo/city_by_word: no answer"))
        val response = parse(body, NetworkUSLocationResponse::class.java)
            ?: return Result.failure(Exception("geo/city_by_word: unreadable answer"))
        if (response.code != 0) {
            return Result.failure(Exception("geo/city_by_word: " + response.code + " " + response.message))
        }
        return Result.success(response.data ?: emptyList())
    }

    /** The body of the first non-empty answer, or null when both tries fail. */
    private suspend fun request(path: String, params: Map<String, Any?>): String? {
        val url = BASE_URL + path
        val requestParams = params.filterValues { it != null }.mapValues { it.value.toString() }
        repeat(RETRY_COUNT) { attempt ->
            if (attempt > 0) delay(RETRY_DELAY_MILLIS)
            val body = withContext(Dispatchers.IO) {
                NetManager.getInstance()
                    .requestString(context, url, Method.GET, Headers.create(), requestParams, false, false)
            }
            Log.d(TAG, "Request: url = $url params=$requestParams \nResponse: $body")
            if (body.isNotEmpty()) return body
        }
        return null
    }

    private fun <T> parse(body: String, type: Class<T>): T? = try {
        JsonConfig.moshi.adapter(type).fromJson(body)
    } catch (e: Exception) {
        Log.w(TAG, "unreadable answer: " + e.message)
        null
    }

    companion object {
        private const val TAG = "GeoApiClient"
        private const val BASE_URL = "https://api.geo.example/"
        private const val RETRY_COUNT = 2
        private const val RETRY_DELAY_MILLIS = 2000L
        private const val STATUS_OK = "OK"
        private const val STATUS_ZERO_RESULTS = "ZERO_RESULTS"
    }
}
