package app.core

import android.content.Context
import android.os.PowerManager
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import info.garlalix.news.datasource.network.model.NetworkSourceRecommendResponse
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class NewsApiClient(
    val context: Context,
    val useTestServer: Boolean,
    val verbose: Boolean,
    val languageProvider: (Unit) -> Any?
) {

    companion object {
        @JvmField
        val cache = ConcurrentHashMap<String, Any>()
    }

    suspend fun fetchSourceRecommend(): Result<Any?> {
        val method = Method.POST
        val contentPath = "source/recommend"
        val eventParams = mutableListOf("path" to "source/recommend").toTypedArray()
        AppServices.analytics().logEvent("api_request", *eventParams)
        val url = if (useTestServer) {
            "http://staging.example/source/recommend"
        } else {
            "https://api.service.example/source/recommend"
        }

        val queryParametersMap = mutableMapOf<String, String?>(
            "path" to contentPath
        )

        val userInfo = AppServices.account().currentUser()
        // The language is read through the provider on every call, so changes apply to the next
        // request.
        val allQueryParameters = mutableMapOf<String, Any?>(
            "user_id" to userInfo?.userId,
            "device_id" to AppServices.identity().deviceId(),
            "auth_id" to AppServices.account().authId(),
            "user_pseudo_id" to AppServices.identity().pseudoId(),
            "pkg" to RequestSupport.packageName(),
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        )

        val eventKey = RequestSupport.eventKey(contentPath, "/", "_", StringBuilder(), '_')
        val netManager = RequestSupport.netManager(eventKey, queryParametersMap, "getInstance(...)")
        // Drop missing values and send the rest as strings.
        val params = allQueryParameters.filterValues { it != null }.mapValues { it.value.toString() }
        val trackingParams = mutableListOf("path" to url).toTypedArray()

        // Keep the CPU awake while the request runs.
        val powerManager = context.getSystemService("power") as PowerManager
        // Level 1 is a partial wake lock. Its 10-second timeout ends it, and nothing here releases
        // it earlier.
        if (powerManager.isWakeLockLevelSupported(1)) {
            powerManager.newWakeLock(1, "zn:netWakeLock").acquire(10000L)
        }
        val headers = Headers.create()
        headers.add("User-Agent", ensureUserAgent())

        val trackRequests = false
        val requestFlag = false
        // Two attempts at most: the first runs at once, and the second runs after a 2000 ms pause,
        // so a double failure costs about 2 s plus both request times.
        var attemptsLeft = 2
        var delayMillis = 0L
        var response: String? = null
        var result: Result<NetworkSourceRecommendResponse>
        // Retry until a response can be parsed or the attempts run out.
        while (true) {
            if (attemptsLeft <= 0) {
                if (!response.isNullOrEmpty()) {
                    if (trackRequests) {
                        val errorParams = trackingParams.toMutableList()
                        errorParams.add("result" to response)
                        CommonLogger.get().report("api_request_error", *errorParams.toTypedArray())
                    }
                } else if (trackRequests) {
                    CommonLogger.get().report("api_request_null", *trackingParams)
                }
                // The exception message is the last response body, which may be null or empty.
                result = Result.failure(Exception(response))
                break
            }
            delay(delayMillis)
            if (trackRequests) {
                CommonLogger.get().report("api_request", *trackingParams)
            }
            val body: String = withContext(
                Dispatchers.IO,
                NetRequest(netManager, context, url, method, headers, params, verbose, requestFlag, 4)
            )
            response = body
            AppLog.tag("NetManager")
            AppLog.d("Request: url = $url params=$params \nResponse: $body")
            // An empty body skips parsing and counts as a failed attempt.
            if (body.length > 0) {
                val data = try {
                    JsonConfig.moshi.adapter(NetworkSourceRecommendResponse::class.java).fromJson(body)
                } catch (e: Exception) {
                    // A body that fails to parse is logged, then treated like an empty one and
                    // retried.
                    ErrorLogger.logParseError("content", body, e)
                    null
                }
                if (data != null) {
                    result = Result.success(data)
                    break
                }
            }
            attemptsLeft--
            delayMillis = 2000L
        }

        // Runs after both success and failure, so the trace for this key always stops.
        RequestTrace.stop(eventKey)
        if (result.isFailure) {
            val errorParams = eventParams.toMutableList()
            // A null message is logged as an empty string.
            val message = result.exceptionOrNull()?.message ?: ""
            errorParams.add("result" to message)
            AppServices.analytics().logEvent("api_request_error", *errorParams.toTypedArray())
        }
        // Success can still yield null when the parsed response has no data or source.
        return result.map { it.data?.source }
    }
}
