package app.core

import android.content.Context
import android.os.PowerManager
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import info.garlalix.news.datasource.network.model.NetworkNewsResponse
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Client for the news API. fetchFollowNews builds the query parameters and headers,
// sends the request with retries, and returns the parsed news content.
class NewsApiClient(
    private val context: Context,
    private val useTestServer: Boolean,
    private val verbose: Boolean,
    private val languageProvider: (Unit) -> Any?
) {
    companion object {
        private val cache = ConcurrentHashMap<String, Any>()
    }

    suspend fun fetchFollowNews(
        pageIndex: Int,
        pageSize: Int
    ): Result<List<Any>> {
        val params: Map<String, Any?> = mapOf(
            Pair("page_index", pageIndex),
            Pair("page_size", pageSize),
            Pair("max_id", AdEventTools.getCachedString(pageIndex, "fetchFollowNews"))
        )
        val method = Method.POST

        val trackList = arrayListOf(Pair("path", "news/following"))
        params["page_index"]?.let { trackList.add(Pair("page", it.toString())) }
        val trackParams = trackList.toTypedArray()
        AppServices.analytics().logEvent("api_request", *trackParams)

        val basePath = "news/following"
        val url = if (useTestServer) {
            "http://test.newsapi.example/$basePath"
        } else {
            "https://api.newsapi.example/$basePath"
        }

        val urlParams = LinkedHashMap<String, Any?>()
        urlParams.putAll(params)
        urlParams["path"] = basePath

        val user = AppServices.userStore().currentUser()

        val requestParams = mutableMapOf<String, Any?>(
            Pair("user_id", user?.userId),
            Pair("device_id", AppServices.deviceIds().deviceId()),
            Pair("auth_id", AppServices.userStore().authId()),
            Pair("user_pseudo_id", AppServices.deviceIds().userPseudoId()),
            Pair("pkg", ViewUtils.packageName()),
            Pair("device_time", System.currentTimeMillis()),
            Pair("language", languageProvider(Unit))
        )
        // Entries from params are added last, so if a key is already among the common fields, the
        // value from params wins.
        requestParams.putAll(params)

        // The timestamp makes the key unique per call, e.g. "news_following_<millis>". The same
        // key is passed to finishRequest below.
        val configKey = "${basePath.replace("/", "_")}_${System.currentTimeMillis()}"

        val netManager: NetManager = ViewUtils.startRequest(configKey, urlParams)

        // Null values are dropped, the rest are sent as strings
        val map = requestParams.filterValues { it != null }.mapValues { it.value.toString() }

        val urlTrackParams = arrayListOf(Pair("path", url)).toTypedArray()

        // Keep the CPU awake while the request runs
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            // The lock is never released here. It lapses on its 10000 ms timeout.
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }

        val headers = Headers.create()
        headers.add("User-Agent", AppUtils2.ensureUserAgent())

        val reportEvents = false
        val debugRequest = false
        val maxRetry = 2
        var delayMillis = 0L
        var lastResponse: String? = null
        var parsed: NetworkNewsResponse? = null
        // At most two attempts. The first runs with no delay. An empty body or a body that fails
        // to parse leads to one more attempt after 2000 ms.
        for (i in maxRetry downTo 1) {
            delay(delayMillis)
            if (reportEvents) {
                AnalyticsTracker.report(EventHub.tracker(), "api_request", *urlTrackParams)
            }
            // The blocking request runs on the IO dispatcher so the caller's thread is not held.
            val body = withContext(Dispatchers.IO) {
                NetRequest(netManager, context, url, method, headers, map, verbose, debugRequest).execute()
            }
            lastResponse = body
            AppLog.logger.tag("NetManager")
            AppLog.logger.debug("Request: url = $url params=$map \nResponse: $body")

            if (body.isNotEmpty()) {
                parsed = try {
                    JsonConfig.moshi.adapter(NetworkNewsResponse::class.java).fromJson(body)
                } catch (e: Exception) {
                    ParseErrorReporter.report("content", body, e)
                    null
                }

                if (parsed != null) {
                    break
                }
            }
            // Later attempts wait before retrying
            delayMillis = 2000L
        }

        // A parsed body means success. A non-empty but unparseable body becomes a failure whose
        // message is that body. An empty body gives a failure with a null message.
        val response: Result<NetworkNewsResponse> = if (parsed != null) {
            Result.success(parsed)
        } else if (!lastResponse.isNullOrEmpty()) {
            if (reportEvents) {
                val errorParams = urlTrackParams.toMutableList()
                errorParams.add(Pair("result", lastResponse))
                AnalyticsTracker.report(EventHub.tracker(), "api_request_error", *errorParams.toTypedArray())
            }
            Result.failure(Exception(lastResponse))
        } else {
            if (reportEvents) {
                AnalyticsTracker.report(EventHub.tracker(), "api_request_null", *urlTrackParams)
            }
            Result.failure(Exception(lastResponse))
        }

        AppContextProvider.finishRequest(configKey)

        if (response.isFailure) {
            val errorParams = trackParams.toMutableList()
            // A null exception message is logged as an empty result.
            errorParams.add(Pair("result", response.exceptionOrNull()?.message ?: ""))
            AppServices.analytics().logEvent("api_request_error", *errorParams.toTypedArray())
        }

        return response.map { newsResponse ->
            val data = newsResponse.data
            // This event fires only when data is present but has no items. A null data gives an
            // empty list with no event.
            if (data != null && data.items.isNullOrEmpty()) {
                AppServices.analytics().logEvent(
                    "api_request_null",
                    Pair("path", "news/following"),
                    Pair("page", pageIndex.toString())
                )
            }
            // The max id is stored even when null. The next call sends it as max_id.
            AdEventTools.putCachedString("fetchFollowNews", data?.maxId)
            data?.items ?: emptyList()
        }
    }

}
