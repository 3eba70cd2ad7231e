package app.core

import android.content.Context
import android.os.PowerManager
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import info.garlalix.news.datasource.network.model.NetworkPushNewsResponse
import java.util.concurrent.ConcurrentHashMap

/**
 * Client for the news API requests.
 */
class NewsApiClient(
    val context: Context,
    val useTestServer: Boolean = false,
    val verbose: Boolean = false,
    val languageProvider: (Unit) -> String?
) {

    companion object {
        @JvmField
        val cache = ConcurrentHashMap<Any, Any?>()
    }

    // ── Push content ────────────────────────────────────────────────────
    suspend fun loadBackgroundPush(
        count: Int,
        timeRange: Int,
        extraParams: Map<String, Any?>?
    ): Result<Any?> {
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["count"] = count
        params["time_range"] = timeRange
        if (!extraParams.isNullOrEmpty()) {
            // Extra params are added after count and time_range and can replace them.
            params.putAll(extraParams)
        }
        val method = Method.POST
        val eventPath = "push/background"
        val eventTracker = arrayListOf<Pair<String, Any?>>(Pair("path", eventPath))
        // The page tag is reported only when extraParams supplies page_index.
        params["page_index"]?.toString()?.let { eventTracker.add(Pair("page", it)) }
        val eventPairs = eventTracker.toTypedArray()
        AppServices.analytics().sendEvent("api_request", *eventPairs)
        val url: String = (if (useTestServer) "http://test-api.example"
        else "https://api.example") + "/push/background"
        val finalExtras = LinkedHashMap(params)
        finalExtras["path"] = "push/background"
        val netParams = mutableMapOf(
            Pair("user_id", AppServices.session().userInfo()?.userId as Any?),
            Pair("device_id", AppServices.identity().deviceId() as Any?),
            Pair("auth_id", AppServices.session().authId() as Any?),
            Pair("user_pseudo_id", AppServices.identity().pseudoUserId() as Any?),
            Pair("pkg", getAppPackageName() as Any?),
            Pair("device_time", System.currentTimeMillis() as Any?),
            Pair("language", languageProvider(Unit) as Any?)
        )
        // Request-specific params are added last, so a key in count, time_range or extraParams
        // replaces a common field of the same name.
        netParams.putAll(params)
        val uniqueKey = buildUniqueKey(eventPath, "/", "_", StringBuilder(), '_')
        val netManager = requestNetManager(uniqueKey, finalExtras, "getInstance(...)")
        val context = context

        // Only non-null parameters are sent, all as strings.
        val finalParams = netParams.filterValues { it != null }.mapValues { it.value.toString() }
        val logData = arrayListOf<Pair<String, Any?>>(Pair("path", url)).toTypedArray()
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // The wake lock is held for at most 10 seconds. Acquiring with a timeout releases it on
        // its own.
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            powerManager
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock")
                .acquire(10000L)
        }
        val headers1 = Headers.create()
        headers1.add("User-Agent", AppUtils2.ensureUserAgent())

        // Per-attempt request events are not tracked for this request.
        val logRequestEvents = false
        val attempts = 2
        var attempt = attempts
        var s: String? = null
        var data: NetworkPushNewsResponse? = null

        // Up to two attempts; the retry waits 2 seconds.
        while (attempt > 0) {
            // With two attempts, the first waits 0 ms and the second waits 2,000 ms.
            DelayHelper.delay(if (attempt < attempts) 2_000L else 0L)
            if (logRequestEvents) {
                RequestTracking.tracker().track("api_request", *logData)
            }
            val rExecResult = RequestExecutor.execute(NetDispatchers.network, NetRequest(
                netManager,
                context,
                url,
                method,
                headers1,
                finalParams,
                verbose,
                false
            )
            ); s = rExecResult
            kotlin.run {
                val mLogNetRequest: NetManagerLogger = CallbackRegistry.listenerHub
                mLogNetRequest.tag("NetManager")
                mLogNetRequest.log("Request: url = ${url} params=" + finalParams + " \nResponse: " + rExecResult)
            }
            // Cleared on every attempt so an earlier result is never taken as this attempt's.
            data = null
            // An empty body is not parsed and counts as a failed attempt.
            if (rExecResult.isNotEmpty()) {
                try {
                    data = JsonConfig.moshi.adapter<NetworkPushNewsResponse>(NetworkPushNewsResponse::class.java).fromJson(rExecResult)
                } catch (e5: Exception) {
                    // A body that fails to parse is reported with its raw text, and the request is
                    // retried.
                    ErrorLogger.report("content", rExecResult, e5)
                    data = null
                }
            }

            if (data != null) {
                break
            }
            attempt--
        }
        // A failure carries the last raw body as its message. When no body came back, the message
        // is null.
        val result: Result<NetworkPushNewsResponse> = if (data != null) {
            Result.success(data)
        } else if (!s.isNullOrEmpty()) {
            if (logRequestEvents) {
                val errorData = logData.toMutableList()
                errorData.add(Pair("result", s))
                RequestTracking.tracker().track("api_request_error", *errorData.toTypedArray())
            }
            Result.failure(Exception(s))
        } else {
            if (logRequestEvents) {
                RequestTracking.tracker().track("api_request_null", *logData)
            }
            Result.failure(Exception(s))
        }
        // Logged after every request, whether it succeeded or failed.
        RequestLogger.log(uniqueKey)
        if (result.isFailure) {
            val errTrackerResult = eventPairs.toMutableList()
            // A null message is sent as an empty result string.
            val message = result.exceptionOrNull()?.message ?: ""
            errTrackerResult.add(Pair("result", message))
            AppServices.analytics().sendEvent("api_request_error", *errTrackerResult.toTypedArray())
        }
        // Only a success is mapped. When data is present but its content is null or empty,
        // api_request_null is sent. A null data or content yields EmptyValue.value.
        return result.map { response ->
            val page = response.data
            if (page != null) {
                val items = page.content as Collection<*>?
                if (items == null || items.isEmpty()) {
                    AppServices.analytics().sendEvent("api_request_null", Pair("path", "push/background"))
                }
            }
            page?.content ?: EmptyValue.value
        }
    }
}
