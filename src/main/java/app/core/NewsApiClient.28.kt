package app.core

import android.content.Context
import android.os.PowerManager
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import info.garlalix.news.datasource.network.model.NotiCommentsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

// The message page request builds the query parameters and headers, sends the request
// with retries, and parses the response.
class NewsApiClient(val context: Context, val useTestServer: Boolean, val verbose: Boolean, val language: (Unit) -> Any?) {

    companion object {
        @JvmField
        val cache = ConcurrentHashMap<String, Any?>()
    }

    suspend fun getNotiCommentPage(page: Int, pageSize: Int): Result<List<*>> {
        val additionalParams = mapOf("page_index" to page, "page_size" to pageSize)
        return execute(Method.POST, "message/recation", additionalParams, NotiCommentsResponse::class.java).map { response ->
            val data = response.data
            // Null or empty data is tracked but still returns success with an empty list.
            if (data.isNullOrEmpty()) {
                AppServices.analytics().track("api_request_null", "path" to "message/recation", "page" to page.toString())
            }
            data ?: emptyList()
        }
    }

    private suspend inline fun <T : Any> execute(
        method: Method, rawPath: String, params: Map<String, Any>?, clazz: Class<T>,
        byCache: Boolean = false, reportEvents: Boolean = false
    ): Result<T> {
        val eventParams = arrayListOf("path" to rawPath)
        // A page entry is only added when the caller passes page_index.
        params?.get("page_index")?.toString()?.let { eventParams.add("page" to it) }
        val events = eventParams.toTypedArray()
        AppServices.analytics().track("api_request", *events)

        val url = if (useTestServer) "http://test-server.example/" else "https://api.example/"
        val completeUrl = "$url$rawPath"

        // Parameters handed to the NetManager lookup: the caller's parameters plus the path
        val requestParams = LinkedHashMap<String, Any>()
        params?.let { requestParams.putAll(it) }
        // Set after the caller's parameters, so it overrides any caller "path" entry.
        requestParams["path"] = rawPath

        // Parameters sent with every request, followed by the caller's parameters
        val commonParams = linkedMapOf<String, Any?>(
            "user_id" to AppServices.account().userInfo()?.userId,
            "device_id" to AppServices.deviceIds().deviceId(),
            "auth_id" to AppServices.account().authId(),
            "user_pseudo_id" to AppServices.deviceIds().userPseudoId(),
            "pkg" to NetHelpers.packageName(),
            "device_time" to System.currentTimeMillis(),
            "language" to language(Unit)
        )
        // Caller parameters are added last, so a caller key equal to a common key replaces its
        // value.
        if (params != null) {
            commonParams.putAll(params)
        }

        val path = NetHelpers.techPath(rawPath, "/", "_", StringBuilder(), '_')
        val request = NetHelpers.netManager(path, requestParams, "getInstance(...)")
        return executeRequest(request, method, completeUrl, clazz, byCache, reportEvents, commonParams, events, path)
    }

    private suspend inline fun <T : Any> executeRequest(
        request: NetManager, method: Method, url: String,
        clazz: Class<T>, byCache: Boolean, reportEvents: Boolean,
        params: Map<String, Any?>, events: Array<Pair<String, String>>, techPath: String
    ): Result<T> {
        // Null values are dropped rather than sent as "null", e.g. user_id when no user info is
        // present.
        val stringParams = params.filterValues { it != null }.mapValues { it.value.toString() }
        val urlEvents = arrayListOf("path" to url).toTypedArray()
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (pm.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            val wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock")
            // The timeout bounds the hold to 10 seconds.
            wakeLock.acquire(10000)
        }
        val header = Headers.create()
        header.add("User-Agent", AppUtils.getUa())

        var tryCount = 2
        var delayMillis: Long = 0
        var response: String? = null
        var result: Result<T>? = null
        // At most two attempts: the first runs at once, the second after a 2000 ms delay, so a
        // double failure costs about 2 s plus both request times.
        while (tryCount > 0) {
            delay(delayMillis)
            if (reportEvents) {
                EventTracker.instance().logEvent("api_request", *urlEvents)
            }
            response = withContext(Dispatchers.IO, NetRequest(request, context, url, method, header, stringParams, verbose, byCache, 4))
            Logger.tag("NetManager").d("Request: url = $url params=$stringParams \nResponse: $response")
            // An empty body, a parser exception or a null parse result all fall through to the
            // next attempt.
            if (response.isNotEmpty()) {
                val parsed = try {
                    JsonProvider.parser.adapter(clazz).fromJson(response)
                } catch (e: Exception) {
                    ParseErrors.report("content", response, e)
                    null
                }
                if (parsed != null) {
                    result = Result.success(parsed)
                    break
                }
            }

            delayMillis = 2000
            tryCount--
        }
        if (result == null) {
            if (!response.isNullOrEmpty()) {
                if (reportEvents) {
                    val pairs = urlEvents.toMutableList()
                    pairs.add("result" to response)
                    EventTracker.instance().logEvent("api_request_error", *pairs.toTypedArray())
                }
            } else if (reportEvents) {
                EventTracker.instance().logEvent("api_request_null", *urlEvents)
            }
            // The failure message is the last response body, which may be null or empty.
            result = Result.failure(Exception(response))
        }
        // Runs once per call, on success and failure alike.
        RequestTracker.finish(techPath)
        // Failures are always tracked in analytics, even when reportEvents is false.
        if (result.isFailure) {
            val pairs = events.toMutableList()
            pairs.add("result" to (result.exceptionOrNull()?.message ?: ""))
            AppServices.analytics().track("api_request_error", *pairs.toTypedArray())
        }
        return result
    }
}
