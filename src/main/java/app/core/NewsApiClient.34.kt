package app.core

import android.content.Context
import android.os.PowerManager
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import info.garlalix.news.datasource.network.model.NetworkNewsResponse
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class NewsApiClient(
    private val context: Context,
    private val useTestServer: Boolean,
    private val verbose: Boolean,
    private val languageProvider: (Unit) -> String?,
) {

    // Loads the weather news page: builds the request parameters and headers, sends the
    // request with retries, and turns the response into the result.
    suspend fun loadWeatherNews(
        pageSize: Int,
        level1: String,
        level2: String,
        level3: String,
    ): Result<List<*>> {
        val params = mapOf(
            "page_index" to 0,
            "page_size" to pageSize,
            "max_id" to AdEventTools.getCachedString(0, "fetchWeatherNews"),
            "level1" to level1,
            "level2" to level2,
            "level3" to level3
        )
        val method = Method.POST
        val analyticsParams = arrayListOf("path" to "news/weather").apply {
            params["page_index"]?.toString()?.let { page ->
                add("page" to page)
            }
        }.toTypedArray()

        AppServices.analyticsTracker.sendEvent("api_request", *analyticsParams)

        val url = if (useTestServer) {
            "http://api-test.example/news/weather"
        } else {
            "https://api.example/news/weather"
        }

        val baseParams = mutableMapOf<String, Any?>().apply {
            putAll(params)
            this["path"] = "news/weather"
        }

        val fullParams = mutableMapOf<String, Any?>(
            "user_id" to AppServices.userIdentity.getUserInfo()?.userId,
            "device_id" to AppServices.userIdentityProvider.getDeviceId(),
            "auth_id" to AppServices.userIdentity.getAuthId(),
            "user_pseudo_id" to AppServices.userIdentityProvider.getPseudoId(),
            "pkg" to ViewUtils.getAppPackageName(),
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        ).apply {
            // Call parameters go in after the identity fields, so on a shared key the call's value
            // wins.
            putAll(params)
        }

        val requestKey = ViewUtils.buildUniqueKey("news/weather", "/", "_", StringBuilder(), '_')
        val netManager: NetManager = ViewUtils.requestNetManager(requestKey, baseParams, "getInstance(...)")

        // Only non-null parameters are sent, all as strings
        val requestParams = fullParams
            .filterValues { it != null }
            .mapValues { it.value.toString() }
        val pathParams = arrayListOf("path" to url).toTypedArray()

        // Keeps the CPU awake while the request runs
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            // The timeout lets the lock release itself after 10 s, so no release call is needed.
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }

        val headers = Headers.create()
        headers.add("User-Agent", AppUtils2.ensureUserAgent())

        val sendAnalytics = false
        var retriesLeft = 2
        var delayMillis = 0L
        var response: String? = null
        var outcome: Result<NetworkNewsResponse>
        while (true) {
            // Two attempts at most: the first runs at once, the second 2000 ms later. After that
            // the last raw body, or null, becomes the failure message.
            if (retriesLeft <= 0) {
                if (!response.isNullOrEmpty()) {
                    if (sendAnalytics) {
                        val errorParams = pathParams.toMutableList()
                        errorParams.add("result" to response)
                        AppServices.analyticsTracker.sendEvent("api_request_error", *errorParams.toTypedArray())
                    }
                } else if (sendAnalytics) {
                    AppServices.analyticsTracker.sendEvent("api_request_null", *pathParams)
                }
                outcome = Result.failure(Exception(response))
                break
            }
            delay(delayMillis)
            if (sendAnalytics) {
                AppServices.analyticsTracker.sendEvent("api_request", *pathParams)
            }
            val body = withContext(RequestExecutor.networkDispatcher) {
                NetRequestRunner.run(netManager, context, url, method, headers, requestParams, verbose, false)
            }
            response = body
            val logger = AppLog.logger
            logger.tag("NetManager")
            // auth_id is removed from the logged parameters.
            logger.d("Request: url = $url params=${requestParams - "auth_id"} \nResponse: $body")
            // An empty body or one that fails to parse counts as a failed attempt and goes on to
            // the retry.
            if (body.isNotEmpty()) {
                val parsed = try {
                    JsonParser.moshi.adapter(NetworkNewsResponse::class.java).fromJson(body)
                } catch (e: Exception) {
                    // Parse errors are reported with the body and never thrown, so the loop can
                    // still retry.
                    ErrorReporter.report("content", body, e)
                    null
                }
                if (parsed != null) {
                    outcome = Result.success(parsed)
                    break
                }
            }
            // Retry after a pause
            retriesLeft--
            delayMillis = 2000L
        }

        // Runs whether the request succeeded or failed.
        RequestTracker.finish(requestKey)
        outcome.onFailure { error ->
            val errorParams = analyticsParams.toMutableList()
            // A failure with no message is reported with an empty result.
            errorParams.add("result" to (error.message ?: ""))
            AppServices.analyticsTracker.sendEvent("api_request_error", *errorParams.toTypedArray())
        }
        return outcome.map { newsResponse ->
            val data = newsResponse.data
            if (data != null) {
                val items = data.list
                // An empty list is still a success; it is only reported as an empty result.
                if (items.isNullOrEmpty()) {
                    AppServices.analyticsTracker.sendEvent(
                        "api_request_null",
                        "path" to "news/weather",
                        "page" to "0"
                    )
                }
            }
            // The next call sends this value back as max_id.
            AdEventTools.putCachedString("fetchWeatherNews", data?.maxId)
            // A response without data gives an empty list, not a failure.
            data?.list ?: emptyList<Any?>()
        }
    }

    companion object {
        @JvmField
        val sharedCache = ConcurrentHashMap<Any, Any>()
    }
}
