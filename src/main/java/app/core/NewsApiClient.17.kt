package app.core

import android.content.Context
import android.os.PowerManager
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import info.garlalix.news.datasource.network.model.NetworkDefaultResult
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * API client.
 */
class NewsApiClient(
    @JvmField val context: Context,
    @JvmField val testServer: Boolean,
    @JvmField val debug: Boolean,
    @JvmField val languageProvider: (Unit) -> Any?
) {

    companion object {
        private const val PATH_COMMENT_LIKE = "comment/like"
        private const val PARAM_PAGE_INDEX = "page_index"
        private const val PARAM_COMMENT_ID = "comment_id"

        @JvmField
        val caches = ConcurrentHashMap<Any, Any>()
    }

    /**
     * Posts a like for a comment and returns the parsed reply, or a failure whose message is the
     * last raw response body.
     */
    suspend fun likeComment(commentId: String, like: Int): Result<NetworkDefaultResult> {
        val params =
            mapOf(PARAM_COMMENT_ID to commentId, "like" to like)
        val method = Method.POST
        val apiPath = PATH_COMMENT_LIKE

        val eventList = arrayListOf<Pair<String, Any?>>("path" to apiPath)
        params[PARAM_PAGE_INDEX]?.toString()?.let { eventList.add("page" to it) }
        val eventParams = eventList.toTypedArray()
        AppServices.analytics().logEvent("api_request", *eventParams)

        val url = if (testServer) "http://api-test.example/comment/like"
        else "https://api.example/comment/like"

        // Tracking copy keeps the call params in insertion order, with the API path added last.
        val trackParams = LinkedHashMap<String, Any?>()
        trackParams.putAll(params)
        trackParams["path"] = apiPath

        val commonParams = arrayOf<Pair<String, Any?>>(
            "user_id" to AppServices.userRepository().currentUser()?.userId,
            "device_id" to AppServices.deviceIds().deviceId(),
            "auth_id" to AppServices.userRepository().authId(),
            "user_pseudo_id" to AppServices.deviceIds().userPseudoId(),
            "pkg" to AppInfo.packageName(),
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        )
        val requestMap = mutableMapOf(*commonParams)
        // Added after the common fields, so a call param wins over a common field with the same
        // key.
        requestMap.putAll(params)

        val requestKey = RequestKeys.build(apiPath, "/", "_", StringBuilder(), '_')
        RequestTracker.start(requestKey, trackParams)
        val netManager = NetManager.getInstance()

        // Null values are dropped, the rest are sent as strings
        val requestParams = requestMap.filterValues { it != null }.mapValues { it.value.toString() }
        val urlEventParams = arrayListOf<Pair<String, Any?>>("path" to url).toTypedArray()

        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // The wake lock is only taken when the partial level is supported. It is never released
        // here and lapses after its 10 s timeout.
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }

        val headers = Headers.create()
        headers.add("User-Agent", UserAgents.get())

        val reportRequest = false
        var retries = 2
        var delayMillis = 0L
        var response: String? = null
        var result: Result<NetworkDefaultResult>? = null
        // Up to two attempts, 2 s apart, until the response parses
        while (retries > 0) {
            // The first pass waits 0 ms; later passes wait 2000 ms.
            delay(delayMillis)
            if (reportRequest) {
                trackEvent(EventTrackers.default(), "api_request", *urlEventParams)
            }
            // The blocking request runs on the IO dispatcher so the caller's thread is not held.
            val body = withContext(Dispatchers.IO) {
                NetRequests.execute(netManager, context, url, method, headers, requestParams, debug, false)
            }
            response = body
            AppLogger.tag("NetManager")
            AppLogger.debug("Request: url = $url params=$requestParams \nResponse: $body")
            // An empty body skips parsing and counts as a failed attempt.
            if (body.length > 0) {
                val parsed = try {
                    JsonAdapters.shared.adapter(NetworkDefaultResult::class.java).fromJson(body)
                } catch (e: Exception) {
                    // A parse error is logged and treated like an empty reply, so the loop tries
                    // again.
                    logParseError("content", body, e)
                    null
                }
                if (parsed != null) {
                    result = Result.success(parsed)
                    break
                }
            }
            retries--
            delayMillis = 2000L
        }

        val finalResult = result ?: run {
            if (!response.isNullOrEmpty()) {
                if (reportRequest) {
                    val errorList = urlEventParams.toMutableList()
                    errorList.add("result" to response)
                    val tracker = EventTrackers.default()
                    trackEvent(tracker, "api_request_error", *errorList.toTypedArray())
                }
            } else {
                if (reportRequest) {
                    trackEvent(EventTrackers.default(), "api_request_null", *urlEventParams)
                }
            }
            // The message is the last body received, which may be empty.
            Result.failure(Exception(response))
        }

        // The tracker is ended for both success and failure.
        RequestTracker.end(requestKey)
        if (finalResult.isFailure) {
            val errorList = eventParams.toMutableList()
            // A null message is logged as an empty string.
            val message = finalResult.exceptionOrNull()?.message ?: ""
            errorList.add("result" to message)
            AppServices.analytics().logEvent("api_request_error", *errorList.toTypedArray())
        }
        return finalResult
    }
}
