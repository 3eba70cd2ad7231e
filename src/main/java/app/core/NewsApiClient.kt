package app.core

import android.content.Context
import android.os.PowerManager
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import info.garlalix.news.datasource.network.model.NetworkDefaultResult
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class NewsApiClient(
    private val context: Context,
    private val useTestServer: Boolean,
    private val language: (Unit) -> String?
) {
    companion object {
        private val cache = ConcurrentHashMap<String, NewsListResult>()
    }

    private val verbose = !useTestServer


    suspend fun sendFeedback(newsId: Long, feedback: String, language: String): Result<NetworkDefaultResult> {
        return executeWithLog(
            "news/feedback",
            Method.POST,
            mapOf(
                "language" to language,
                "news_id" to newsId,
                "feedback" to feedback
            )
        )
    }

    private suspend inline fun <reified T : Any> executeWithLog(
        path: String,
        method: Method,
        additionalParams: Map<String, Any?>? = null,
        logEvents: Boolean = false
    ): Result<T> {
        val requestAnalyticsParams = arrayListOf("path" to path)
        additionalParams?.get("page_index")?.toString()?.let {
            requestAnalyticsParams.add("page" to it)
        }
        val requestEventParams = requestAnalyticsParams.toTypedArray()
        AppComponents.analytics().sendEvent("api_request", *requestEventParams)

        val url = if (useTestServer) {
            "http://news-test.example/$path"
        } else {
            "https://api.news.example/$path"
        }

        val tag = "NetManager"

        val params = mutableMapOf<String, Any?>().apply {
            additionalParams?.let { putAll(it) }
            put("path", path)
        }

        val finalParams = mutableMapOf<String, Any?>(
            "user_id" to AppComponents.session().userInfo?.userId,
            "device_id" to AppComponents.identity().deviceId(),
            "auth_id" to AppComponents.session().authId,
            "user_pseudo_id" to AppComponents.identity().userPseudoId(),
            "pkg" to ViewUtils.getAppPackageName(),
            "device_time" to System.currentTimeMillis(),
            "language" to language(Unit),
        )
        // Entries from additionalParams overwrite the shared fields, so sendFeedback's "language"
        // replaces the value from language(Unit).
        additionalParams?.let {
            finalParams.putAll(it)
        }

        // For example, "news/feedback" becomes the key "news_feedback_".
        val cacheKey = "${path.replace("/", "_")}_"
        // The lock is held until both attempts and error handling finish, and is released only at
        // unlock below.
        RequestLockManager.lock(cacheKey, params)
        val netManager = NetManager.getInstance()

        // Null values are dropped and the rest sent as strings, so a missing userInfo omits
        // "user_id" and device_time goes out as decimal text.
        val logTokenParams = finalParams
            .filterValues { it != null }
            .mapValues { it.value.toString() }
        val debugEventParams = arrayListOf("path" to url).toTypedArray()

        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            // The timeout releases the lock after 10 seconds even though nothing here releases it.
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock")
                .acquire(10 * 1000L)
        }
        val headers = Headers.create().apply {
            add("User-Agent", AppUtils2.ensureUserAgent())
        }
        // Tries twice, pausing before the retry, until a response parses.
        var tryCount = 2
        var delayTime = 0L
        var response: String? = null
        var result: Result<T>? = null
        // The first pass waits 0 ms and the retry waits 2000 ms. An empty body or a failed parse
        // both use up an attempt.
        while (tryCount > 0) {
            delay(delayTime)
            if (logEvents) {
                DebugAnalytics.get().logEvent("api_request", *debugEventParams)
            }
            val body = withContext(Dispatchers.IO) {
                NetRequest(netManager, context, url, method, headers, logTokenParams, verbose, false).execute()
            }
            response = body
            Logger.tag(tag)
            Logger.debug("Request: url = $url params=$logTokenParams \nResponse: $body")
            if (body.isNotEmpty()) {
                val parsed = try {
                    Json.moshi.adapter(T::class.java).fromJson(body)
                } catch (e: Exception) {
                    // A parse exception is reported with the raw body and then handled like a null
                    // parse, so it is retried.
                    CrashApi.report("content", body, e)
                    null
                }
                if (parsed != null) {
                    result = Result.success(parsed)
                    break
                }
            }
            tryCount -= 1
            delayTime = 2000L
        }
        if (result == null) {
            val lastResponse = response
            if (!lastResponse.isNullOrEmpty()) {
                if (logEvents) {
                    val errorParams = debugEventParams.toMutableList()
                    errorParams.add("result" to lastResponse)
                    DebugAnalytics.get().logEvent("api_request_error", *errorParams.toTypedArray())
                }
            } else {
                if (logEvents) {
                    DebugAnalytics.get().logEvent("api_request_null", *debugEventParams)
                }
            }
            // The failure's message is the last raw body.
            result = Result.failure(Exception(lastResponse))
        }
        RequestLockManager.unlock(cacheKey)
        // Unlike the debug events, this event is sent on every failure whether or not logEvents is
        // set.
        if (result.isFailure) {
            val errorParams = requestEventParams.toMutableList()
            errorParams.add("result" to (result.exceptionOrNull()?.message ?: ""))
            AppComponents.analytics().sendEvent("api_request_error", *errorParams.toTypedArray())
        }
        return result
    }
}
