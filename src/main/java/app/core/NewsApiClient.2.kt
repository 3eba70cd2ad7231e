package app.core

import android.content.Context
import android.os.PowerManager
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import info.garlalix.news.datasource.network.model.NetworkDefaultResult
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Client for the news API: sends a like or unlike request for a news item,
// builds its parameters and headers, and retries the call on failure.
class NewsApiClient(
    private val context: Context,
    private val useTestServer: Boolean,
    private val verbose: Boolean,
    private val languageProvider: (Unit) -> String?,
) {

    companion object {
        private val cache = ConcurrentHashMap<String, Any>()
    }

    suspend fun likeNews(isLike: Int, newsId: Long, language: String): Result<NetworkDefaultResult> {
        val path = "news/like"
        val params = mapOf(
            "language" to language,
            "news_id" to newsId,
            "is_like" to isLike,
        )
        val eventArgs = arrayListOf("path" to path)
        params["page_index"]?.let { eventArgs.add("page" to it.toString()) }
        val analysisArgs = eventArgs.toTypedArray()
        AppServices.analytics().logEvent("api_request", *analysisArgs)
        val url = if (useTestServer) "http://test-api.example/news/like" else "https://api.example/news/like"
        val netParams = LinkedHashMap<String, Any?>().also {
            it.putAll(params)
            it["path"] = path
        }
        val defaultParams = mutableMapOf<String, Any?>(
            "user_id" to (AppServices.userRepository().currentUser()?.userId),
            "device_id" to AppServices.deviceIdentity().deviceId(),
            "auth_id" to AppServices.userRepository().authId(),
            "user_pseudo_id" to AppServices.deviceIdentity().userPseudoId(),
            "pkg" to AppInfo.packageName(),
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit),
        )
        // Caller values overwrite the defaults, so the explicit language argument wins over
        // languageProvider.
        defaultParams.putAll(params)
        // For example, "news/like" gives the tag "news_like_", which is also released below.
        val tag = "${path.replace("/", "_")}_"
        val netManager = NetManager.getInstance(tag, netParams)
        val result = context.simpleRequest(
            netManager,
            path = url,
            method = Method.POST,
            verbose = verbose,
            params = defaultParams,
        )
        // Released once the call returns, whether it succeeded or failed.
        NetRequests.release(tag)
        if (result.isFailure) {
            val failKeys = analysisArgs.toMutableList()
            // An empty message is logged when the failure carries none.
            val message = result.exceptionOrNull()?.message ?: ""
            failKeys.add("result" to message)
            AppServices.analytics().logEvent("api_request_error", *failKeys.toTypedArray())
        }
        return result
    }

    // Sends the request, retrying after a delay until the response parses as NetworkDefaultResult.
    private suspend fun Context.simpleRequest(
        netManager: NetManager,
        path: String,
        method: Method,
        verbose: Boolean,
        params: Map<String, Any?>,
        retryCount: Int = 2,
        retryDelay: Long = 2000,
        analySucc: Boolean = false,
        analyFail: Boolean = false,
        context: CoroutineContext = Dispatchers.IO
    ): Result<NetworkDefaultResult> {
        // Null values are dropped rather than sent, so user_id is omitted when there is no current
        // user; every other value goes out as its string form.
        val requestParams = params.filterValues { it != null }.mapValues { it.value.toString() }
        val analysisKeys = arrayListOf("path" to path).toTypedArray()
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            // The wake lock has a 10 s timeout and is never released explicitly, so it ends on
            // that timeout.
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }
        val headers = Headers.create()
        headers.add("User-Agent", UserAgentProvider.userAgent())
        // With the default of 2, at most two attempts run: the first with no delay, the second
        // after retryDelay (2000 ms).
        var remaining = retryCount
        var delayMillis = 0L
        var plain: String? = null
        while (true) {
            if (remaining <= 0) {
                if (!plain.isNullOrEmpty()) {
                    if (analyFail) {
                        val failKeys = analysisKeys.toMutableList()
                        failKeys.add("result" to plain)
                        EventTracker.instance().track("api_request_error", *failKeys.toTypedArray())
                    }
                } else {
                    if (analyFail) EventTracker.instance().track("api_request_null", *analysisKeys)
                }
                // Reached only after every attempt gave an empty or unparseable body; the
                // exception message is the last raw response.
                return Result.failure(Exception(plain))
            }
            delay(delayMillis)
            if (analySucc) EventTracker.instance().track("api_request", *analysisKeys)
            val response = withContext(context) {
                netManager.request(this@simpleRequest, path, method, headers, requestParams, verbose, false)
            }
            plain = response
            val logger = Logger.default
            logger.tag("NetManager")
            // The auth id is left out of the logged parameters.
            logger.debug("Request: url = $path params=${requestParams - "auth_id"} \nResponse: $response")
            if (response.isNotEmpty()) {
                // A body that fails to parse is reported, then treated like an empty one and
                // retried.
                val parsed = try {
                    Json.instance.adapter(NetworkDefaultResult::class.java).fromJson(response)
                } catch (e: Exception) {
                    ErrorReporter.report("content", response, e)
                    null
                }
                if (parsed != null) {
                    return Result.success(parsed)
                }
            }
            remaining -= 1
            delayMillis = retryDelay
        }
    }

}
