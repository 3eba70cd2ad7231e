package app.core

import android.content.Context
import android.os.PowerManager
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import info.garlalix.news.datasource.network.model.NetworkDefaultResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

// Client for the news backend API.
class NewsApiClient(
    val context: Context,
    val useTestServer: Boolean,
    val verbose: Boolean,
    val languageProvider: (Unit) -> Any?
) {

    companion object {
        @JvmField
        val cache = ConcurrentHashMap<String, CityListResult>()
    }

    /**
     * 不感兴趣新闻
     */
    suspend fun uninterestNews(
        newsId: Long,
        language: String
    ): Result<NetworkDefaultResult> {
        val params = mapOf(
            "language" to language,
            "news_id" to newsId
        )
        val method = Method.POST
        val path = "news/uninterest"
        val analyticsReport = false
        val stream = false

        val eventParams = arrayListOf<Pair<String, Any?>>("path" to path)
        params["page_index"]?.toString()?.let { eventParams.add("page" to it) }
        val eventArray = eventParams.toTypedArray()
        AppServices.analytics().sendEvent("api_request", *eventArray)

        val url = if (useTestServer) "http://api-test.example/news/uninterest"
        else "https://api.example/news/uninterest"
        val body = LinkedHashMap<String, Any?>()
        body.putAll(params)
        // body is only a copy for RequestLogger, with the path added; the request sends
        // processedParams.
        body["path"] = path

        val postParams = mutableMapOf(
            "user_id" to AppServices.credentials().getUserInfo()?.userId,
            "device_id" to AppServices.deviceIdentity().getDeviceId(),
            "auth_id" to AppServices.credentials().getAuthId(),
            "user_pseudo_id" to AppServices.deviceIdentity().getPseudoId(),
            "pkg" to getAppPackageName(),
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        )
        // Entries from params overwrite those above, so the explicit language argument replaces
        // the languageProvider value under the same key.
        postParams.putAll(params)

        // Key under which this request is tracked until it completes
        val requestKey = StringBuilder().append(path.replace("/", "_")).append('_').toString()
        RequestLogger.logRequest(requestKey, body)
        val manager = NetManager.getInstance()

        // Null values are dropped rather than sent, e.g. user_id when getUserInfo() returns null;
        // the rest become strings, so newsId 42 is sent as "42".
        val processedParams = postParams
            .filterValues { it != null }
            .mapValues { (_, value) -> value.toString() }

        val analyticsParams = arrayListOf<Pair<String, Any?>>("path" to url).toTypedArray()

        // 尝试获取唤醒锁
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            // This lock is never released here; the 10000 ms timeout ends it, and each call
            // creates a new one.
            powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "zn:netWakeLock"
            ).acquire(10000L)
        }
        val headersMap = Headers.create()
        headersMap.add("User-Agent", ensureUserAgent())

        // Up to two attempts, the second one two seconds after the first
        var repeatTime = 2
        var repeatDelay = 0L
        var tempContent: String? = null
        var parsed: NetworkDefaultResult? = null
        while (repeatTime > 0) {
            delay(repeatDelay)
            if (analyticsReport) {
                Analytics.get().trackEvent("api_request", *analyticsParams)
            }
            // The blocking request runs on the IO dispatcher so the calling coroutine's thread is
            // not held.
            val content = withContext(Dispatchers.IO) {
                executeRequest(
                    manager,
                    context,
                    url,
                    method,
                    headersMap,
                    processedParams,
                    verbose,
                    stream
                )
            }
            tempContent = content
            AppLog.tag("NetManager")
            AppLog.d("Request: url = $url params=$processedParams \nResponse: $content")
            // An empty response or one that fails to parse counts as a failed attempt, so the loop
            // retries; only a parsed result stops it early.
            if (content.isNotEmpty()) {
                parsed = try {
                    MoshiProvider.moshi.adapter(NetworkDefaultResult::class.java).fromJson(content)
                } catch (e: Exception) {
                    logE("content", content, e)
                    null
                }
                if (parsed != null) {
                    break
                }
            }
            repeatTime--
            repeatDelay = 2000L
        }

        val result: Result<NetworkDefaultResult> = if (parsed != null) {
            Result.success(parsed)
        } else {
            // tempContent holds the last attempt's response, so a failure reports the second
            // attempt's content.
            val contentStr = tempContent
            if (contentStr != null && contentStr.isNotEmpty()) {
                if (analyticsReport) {
                    val errorParams = analyticsParams.toMutableList()
                    errorParams.add("result" to contentStr)
                    Analytics.get().trackEvent(
                        "api_request_error",
                        *errorParams.toTypedArray()
                    )
                }
            } else {
                if (analyticsReport) {
                    Analytics.get().trackEvent("api_request_null", *analyticsParams)
                }
            }
            Result.failure(Exception("request failed, content = $contentStr"))
        }

        // Runs on success and failure alike, closing the entry that logRequest opened under the
        // same key.
        RequestLogger.logCompleted(requestKey)
        if (result.isFailure) {
            val errorParams = eventArray.toMutableList()
            errorParams.add("result" to (result.exceptionOrNull()?.message ?: ""))
            AppServices.analytics().sendEvent("api_request_error", *errorParams.toTypedArray())
        }
        return result
    }
}
