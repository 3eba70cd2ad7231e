package app.core

import android.content.Context
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import info.garlalix.news.datasource.network.model.NetworkNewsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

// Fetches one news item by its id. It builds the request parameters, adds the device and user
// identifiers, then sends the request with retries, parses the reply and returns the content or an
// empty result.
class NewsApiClient(
    @JvmField val context: Context,
    @JvmField val useTestServer: Boolean = false,
    @JvmField val verbose: Boolean = false,
    @JvmField val languageProvider: (Unit) -> String
) {

    // ========== 文章详情 ==========

    suspend fun fetchNewsById(newsId: Long): Result<List<Any>> {
        val params = mapOf("news_id" to newsId)

        val analyticsParams = buildList {
            add("path" to "news/id")
            params["page_index"]?.let { add("page" to it.toString()) }
        }
        NewsLibInternal.getAnalytics().logEvent("api_request", *analyticsParams.toTypedArray())


        val url = if (useTestServer) "http://staging.example/news/id"
        else "https://api.example/news/id"

        val result = doNewsRequest("news/id", Method.POST, url, params, analyticsParams)

        // A successful reply with no data or no content gives an empty list, not a failure.
        return result.map { it.data?.content ?: emptyList() }
    }

    // ========== 通用请求 ==========

    private suspend inline fun doNewsRequest(
        path: String,
        method: Method,
        url: String,
        params: Map<String, Any?>?,
        reportAnalyticsParams: List<Pair<String, Any>>,
        reportEvents: Boolean = false,
    ): Result<NetworkNewsResponse> {
        val headers = mutableMapOf<String, Any?>()
        if (params != null) {
            headers.putAll(params)
        }
        headers["path"] = path

        val publicParams = getPublicParamsMap()
        // Request params are put in last, so on a key clash they replace the public values.
        if (params != null) {
            publicParams.putAll(params)
        }

        val requestKey = buildRequestKey(path)
        val netManager = RequestManager.getNetManager(requestKey, headers)

        // Null values are dropped and the rest become strings. For example, a missing user id
        // removes "user_id" from the request.
        val cleanedParams = cleanParams(publicParams)

        val errorAnalyticsParams = mutableListOf("path" to url).toTypedArray()


        // Keep the CPU awake for up to 10 seconds while the request runs
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as android.os.PowerManager
        if (powerManager.isWakeLockLevelSupported(android.os.PowerManager.PARTIAL_WAKE_LOCK)) {
            val wakeLock = powerManager.newWakeLock(android.os.PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock")
            wakeLock.acquire(10_000)
        }

        var headersObj = Headers.create();
        headersObj.add("User-Agent", UserAgentHelper.getUserAgent())


        // 4. Execute request with retry
        var retries = 2
        var retryDelay = 0L
        var response: String? = null
        var result: Result<NetworkNewsResponse>
        while (true) {
            if (retries <= 0) {
                if (!response.isNullOrEmpty()) {
                    if (reportEvents) {
                        val pairs = errorAnalyticsParams.toMutableList()
                        pairs.add("result" to response)
                        EventTracker.get().track("api_request_error", *pairs.toTypedArray())
                    }
                } else {
                    if (reportEvents) {
                        EventTracker.get().track("api_request_null", *errorAnalyticsParams)
                    }
                }
                // The exception message is the last body received, or null when nothing came back.
                result = Result.failure(Exception(response))
                break
            }
            delay(retryDelay)
            if (reportEvents) {
                EventTracker.get().track("api_request", *errorAnalyticsParams)
            }
            // The blocking request runs on the IO dispatcher, off the caller's thread.
            val body = withContext(Dispatchers.IO) {
                requestString(netManager, context, url, method, headersObj, cleanedParams, verbose, false)
            }
            response = body
            Logger.tag("NetManager").d("Request: url = $url params=$cleanedParams \nResponse: $body")
            // An empty body is a failed attempt and is not parsed.
            if (body.isNotEmpty()) {
                // A parse error is reported and then counts as a failed attempt, the same as an
                // empty body.
                val parsed = try {
                    JsonProvider.moshi.adapter(NetworkNewsResponse::class.java).fromJson(body)
                } catch (e: Exception) {
                    ErrorReporter.reportParseError("content", body, e)
                    null
                }
                if (parsed != null) {
                    result = Result.success(parsed)
                    break
                }
            }
            retries--
            retryDelay = 2000L
        }

        // 5. Clean up
        RequestManager.onRequestFinished(requestKey)

        // This failure event is always logged, even when reportEvents is false. A null message is
        // sent as "".
        if (result.isFailure) {
            val pairs = reportAnalyticsParams.toMutableList()
            pairs.add("result" to (result.exceptionOrNull()?.message ?: ""))
            NewsLibInternal.getAnalytics().logEvent("api_request_error", *pairs.toTypedArray())
        }

        return result
    }

    // ========== Parameter building ==========

    private suspend inline fun getPublicParamsMap(): MutableMap<String, Any?> {
        // device_time is read once per request, so both attempts send the same value.
        return mutableMapOf(
            "user_id" to NewsLibInternal.getConfig().getUserInfo()?.uId,
            "device_id" to NewsLibInternal.getDeviceIdProvider().getDeviceId(),
            "auth_id" to NewsLibInternal.getConfig().getAuthId(),
            "user_pseudo_id" to NewsLibInternal.getDeviceIdProvider().getAppInstanceId(),
            "pkg" to AppUtils.getAppPackageName(),
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        )
    }

    /**
     * For example, "news/id" becomes "news_id_".
     */
    private inline fun buildRequestKey(path: String): String {
        return "${path.replace("/", "_")}_"
    }

    private inline fun cleanParams(params: Map<String, Any?>): Map<String, String> {
        val clean = params.filterValues { it != null }
        return clean.mapValues { it.value.toString() }
    }

    companion object {
        @JvmField
        val cache = ConcurrentHashMap<String, Any?>()
    }
}
