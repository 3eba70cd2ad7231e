package app.core

import android.content.Context
import android.os.PowerManager
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import info.garlalix.news.datasource.network.model.NotiCommentsResponse
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class NewsApiClient(
    private val context: Context,
    private val useTestServer: Boolean,
    private val verbose: Boolean,
    private val languageProvider: (Unit) -> String?
) {
    companion object {
        // upload params per request key
        @JvmField
        val cache = ConcurrentHashMap<String, Any>()
    }

    // Network I/O: up to two attempts, the second one 2s after the first
    private suspend inline fun <T : Any> request(
        path: String,
        params: Map<String, Any?>?,
        successCall: (String) -> T?
    ): Result<T> {
        val method = Method.POST

        val eventParams = mutableListOf<Pair<String, Any?>>(
            "path" to path
        )

        // The page is reported only when the caller passes page_index.
        params?.get("page_index")?.toString()?.let { eventParams.add("page" to it) }

        when (path) {
            else -> {
                AppServices.analyticsTracker.sendEvent("api_request", *eventParams.toTypedArray())
            }
        }

        // 根据 useTestServer 选择 API 地址
        val apiUrl = if (useTestServer) "http://test-api.service.example/$path" else "https://api.service.example/$path"

        val uploadParams = LinkedHashMap<String, Any?>()
        params?.let { uploadParams.putAll(it) }
        // Set after the caller params, so a caller "path" entry is overwritten.
        uploadParams["path"] = path

        val requestParams = mutableMapOf<String, Any?>(
            "user_id" to AppServices.user.getUserInfo()?.userId,
            "device_id" to AppServices.identity.getDeviceId(),
            "auth_id" to AppServices.user.getAuthId(),
            "user_pseudo_id" to AppServices.identity.getUserPseudoId(),
            "pkg" to AppUtils.getAppPackageName(),
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        )
        // Caller params go in after the common fields, so a caller key with the same name replaces
        // them.
        params?.let { requestParams.putAll(it) }

        // For example, "message/mention" gives the key "message_mention_".
        val requestKey = "${path.replace("/", "_")}_"
        cache[requestKey] = uploadParams
        val netManager = NetManager.getInstance()

        // Null values are dropped and the rest are sent as strings, e.g. page_index 3 becomes "3".
        val params0 = requestParams.filterValues { it != null }.mapValues { it.value.toString() }

        val urlEventParams = arrayListOf<Pair<String, Any?>>("path" to apiUrl).toTypedArray()

        // keep the CPU awake for the request; the lock times out by itself
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10_000L)
        }

        val headers = Headers.create()
        headers.add("User-Agent", getUserAgent())

        val reportAttempts = false
        val forceRefresh = false
        // Two attempts in all: the first runs at once, the second 2000 ms later. An empty
        // response, or a successCall that returns null, counts as a failed attempt.
        var retries = 2
        var delayMs = 0L
        var rsp: String? = null
        var result: Result<T>
        while (true) {
            if (retries <= 0) {
                // Once attempts run out, the failure's message is the last raw response, so it can
                // be a server error body, an empty string or null.
                if (!rsp.isNullOrEmpty()) {
                    if (reportAttempts) {
                        val errorParams = urlEventParams.toMutableList()
                        errorParams += "result" to rsp
                        EventReporter.get().logEvent("api_request_error", *errorParams.toTypedArray())
                    }
                    result = Result.failure(Exception(rsp))
                    break
                }
                if (reportAttempts) {
                    EventReporter.get().logEvent("api_request_null", *urlEventParams)
                }
                result = Result.failure(Exception(rsp))
                break
            }
            delay(delayMs)
            if (reportAttempts) {
                EventReporter.get().logEvent("api_request", *urlEventParams)
            }
            val response = withContext(Dispatchers.IO) {
                performRequest(netManager, context, apiUrl, method, headers, params0, verbose, forceRefresh)
            }
            rsp = response
            // auth_id is masked so it never reaches the log.
            val loggedParams = params0.mapValues { if (it.key == "auth_id") "***" else it.value }
            AppLogger.tag("NetManager").d("Request: url = $apiUrl params=$loggedParams \nResponse: $response")
            if (response.isNotEmpty()) {
                val parsed = successCall(response)
                if (parsed != null) {
                    result = Result.success(parsed)
                    break
                }
            }
            delayMs = 2000L
            retries--
        }

        request2Result(requestKey)

        if (result.isFailure) {
            eventParams += "result" to (result.exceptionOrNull()?.message ?: "")
            AppServices.analyticsTracker.sendEvent("api_request_error", *eventParams.toTypedArray())
        }

        return result
    }

    suspend fun loadMentions(page: Int, pageSize: Int) = request(
        "message/mention", mapOf(
            "page_index" to page,
            "page_size" to pageSize,
        )
    ) {
        // A parse error is logged and turned into null, which makes request retry rather than
        // throw.
        try {
            JsonConfig.moshi.adapter(NotiCommentsResponse::class.java).fromJson(it)
        } catch (e: Exception) {
            ErrorLogger.logError("content", it, e)
            null
        }
    }.map { response ->
        val comments = response.data
        // Missing or empty data still succeeds with an empty list, but is reported as
        // api_request_null.
        if (comments.isNullOrEmpty()) {
            AppServices.analyticsTracker.sendEvent(
                "api_request_null",
                "path" to "message/mention",
                "page" to page.toString()
            )
        }
        comments ?: emptyList()
    }

}
