package app.core

import android.content.Context
import android.os.PowerManager
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import info.garlalix.news.datasource.network.model.NetworkPushNewsResponse
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class NewsApiClient(
    @JvmField val context: Context,
    @JvmField val useTestServer: Boolean,
    @JvmField val verbose: Boolean,
    @JvmField val languageProvider: (Unit) -> Any?
) {
    companion object {
        @JvmField
        val cache = ConcurrentHashMap<String, Any>()
    }

    suspend fun requestNotices(
        count: Int,
        timeRange: Int,
        params: Map<String, Any>?
    ): Result<List<*>> {
        val params2 = linkedMapOf<String, Any?>()
        params2["count"] = count
        params2["time_range"] = timeRange
        if (!params.isNullOrEmpty()) {
            // Added after the defaults, so a caller's "count" or "time_range" overrides the
            // arguments.
            params2.putAll(params)
        }
        val method = Method.POST
        val eventPairList = mutableListOf<Pair<String, Any?>>("path" to "push/notice")
        val pageIndex = params2["page_index"]
        // "page" is reported only when the caller supplied "page_index".
        pageIndex?.toString()?.let { eventPairList.add("page" to it) }
        val eventPairs = eventPairList.toTypedArray()
        AppServices.analytics().logEvent("api_request", *eventPairs)
        val url = if (useTestServer) {
            "http://test.service.example/push/notice"
        } else {
            "https://service.example/push/notice"
        }
        val params3 = linkedMapOf<String, Any?>().apply {
            putAll(params2)
            this["path"] = "push/notice"
        }
        val headerParams = mutableMapOf<String, Any?>(
            "user_id" to AppServices.account().userInfo()?.userId,
            "device_id" to AppServices.deviceInfo().deviceId(),
            "auth_id" to AppServices.account().authId(),
            "user_pseudo_id" to AppServices.deviceInfo().userPseudoId(),
            "pkg" to UserAgentProvider.packageName(),
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        ).apply {
            // Merged after the device fields, so a caller key such as "language" or "user_id"
            // replaces the value set above; "count" and "time_range" are sent here as well.
            putAll(params2)
        }
        // This gives "push_notice_", the key used both for the request cache and for ending the
        // request log.
        val cacheKey = "push/notice".replace("/", "_") + "_"
        val cacheObj = NetManager.getInstance(cacheKey, params3)
        val appContext = context
        // Request parameters without null values, sent as strings.
        val headers = headerParams.filterValues { it != null }.mapValues { it.value.toString() }
        val pairs = mutableListOf<Pair<String, Any?>>("path" to url).toTypedArray()
        val powerManager = appContext.getSystemService("power") as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            // The lock is never released by hand; the 10-second timeout ends it, so the CPU stays
            // awake for at most that long per call.
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }
        val headersBuilder = Headers.create()
        headersBuilder.add("User-Agent", AppUtils2.userAgent())

        // Per-attempt tracking is off for this request.
        val logAttempts = false
        // Up to two attempts, 2 s apart; a non-empty reply that parses ends the loop.
        var retriesLeft = 2
        var delayMs = 0L
        var lastResponseStr: String? = null
        var result: Result<NetworkPushNewsResponse>
        while (true) {
            if (retriesLeft <= 0) {
                if (!lastResponseStr.isNullOrEmpty()) {
                    if (logAttempts) {
                        val errorPairs = pairs.toMutableList()
                        errorPairs.add("result" to lastResponseStr)
                        EventTracker.instance().send("api_request_error", *errorPairs.toTypedArray())
                    }
                } else if (logAttempts) {
                    EventTracker.instance().send("api_request_null", *pairs)
                }
                // The message is the last raw reply, which is empty if the server never sent text.
                result = Result.failure(Exception(lastResponseStr))
                break
            }
            delay(delayMs)
            if (logAttempts) {
                EventTracker.instance().send("api_request", *pairs)
            }
            val rawResponse = withContext(Dispatchers.IO) {
                RequestExecutor.execute(
                    cacheObj,
                    appContext,
                    url,
                    method,
                    headersBuilder,
                    headers,
                    verbose,
                    false
                )
            }
            lastResponseStr = rawResponse
            MsgLog.tag("NetManager")
            MsgLog.log("Request: url = $url params=$headers \nResponse: $rawResponse")
            if (rawResponse.isNotEmpty()) {
                // A parse exception is recorded and then treated like an unusable reply, so it
                // uses up an attempt instead of ending the call.
                val parsed = try {
                    JsonParser.adapter(NetworkPushNewsResponse::class.java).fromJson(rawResponse)
                } catch (e: Exception) {
                    ErrorLog.record("content", rawResponse, e)
                    null
                }
                if (parsed != null) {
                    result = Result.success(parsed)
                    break
                }
            }
            retriesLeft--
            delayMs = 2000L
        }
        // This runs once after the loop, on success and failure alike.
        RequestLogger.end(cacheKey)

        if (result.isFailure) {
            val errorPairs = eventPairs.toMutableList()
            errorPairs.add("result" to (result.exceptionOrNull()?.message ?: ""))
            AppServices.analytics().logEvent("api_request_error", *errorPairs.toTypedArray())
        }
        return result.map { response ->
            val resultNews = response.data
            // Missing data yields an empty list without an event; only data that is present but
            // has empty content is logged as null.
            if (resultNews != null && resultNews.content.isNullOrEmpty()) {
                AppServices.analytics().logEvent("api_request_null", "path" to "push/notice")
            }
            resultNews?.content ?: emptyList()
        }
    }
}
