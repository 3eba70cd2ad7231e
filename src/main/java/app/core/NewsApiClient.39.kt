package app.core

import android.content.Context
import android.os.PowerManager
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import info.garlalix.news.datasource.network.model.NetworkDefaultResult
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// News API client: the request to news/fake builds its parameters and headers, sends them with
// retries, and parses the reply.
class NewsApiClient(
    private val context: Context,
    private val useTestServer: Boolean,
    private val verbose: Boolean,
    private val languageProvider: (Unit) -> String?,
) {
    companion object {
        val cache = ConcurrentHashMap<String, Any>()
    }

    suspend fun requestFakeNews(newsId: Long, language: String?): Result<NetworkDefaultResult> {
        val params = mapOf(
            "language" to language,
            "news_id" to newsId
        )
        val method = Method.POST
        val requestEventList = mutableListOf<Pair<String, Any?>>("path" to "news/fake")
        params?.get("page_index")?.toString()?.let { requestEventList.add("page" to it) }
        val requestEventPairs = requestEventList.toTypedArray()
        // The start event is sent once per call, not once per attempt.
        AppServices.analytics().sendEvent("api_request", *requestEventPairs)
        // 构建请求URL
        @Suppress("SENSELESS_COMPARISON")
        val baseUrl = if (useTestServer) {
            "http://staging.service.example/news/fake"
        } else {
            "https://service.example/news/fake"
        }

        // 构建通用参数
        val p = mutableMapOf<String, Any?>()
        params?.let { p.putAll(it) }
        p["path"] = "news/fake"

        val allParams = mapOf(
            "user_id" to AppServices.identity().getUserInfo()?.userId,
            "device_id" to AppServices.userIdentity().deviceId(),
            "auth_id" to AppServices.identity().getAuthId(),
            "user_pseudo_id" to AppServices.userIdentity().pseudoId(),
            "pkg" to AppUtils2.appPackageName,
            "device_time" to System.currentTimeMillis(),
            @Suppress("SENSELESS_COMPARISON") "language" to languageProvider(Unit)
        ).let { mp ->
            val m = linkedMapOf<String, Any?>()
            m.putAll(mp)
            // Caller params go in after the common ones, so a caller "language" replaces the
            // provider's value in its original slot. A null caller language therefore removes
            // language from the request entirely.
            params?.let { m.putAll(it) }
            m
        }

        val requestBlockName = AppUtils2.newsApiKey("news/fake", "/", "_", StringBuilder(), '_')
        val manager = AppUtils2.requestNetManager(requestBlockName, p, "getInstance(...)")
        val requestContext = context
        // Null values are dropped and the rest are stringified, e.g. news_id 42L becomes "42" and
        // device_time becomes the millisecond count as text.
        val finalParams = allParams.filter { it.value != null }.mapValues { it.value.toString() }
        val eventParams = mutableListOf<Pair<String, Any?>>("path" to baseUrl).toTypedArray()

        val pm = requestContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (pm.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            val wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock")
            // The timeout makes the lock release itself after 10 s.
            wl.acquire(10000)
        }

        val headers = Headers.create().apply {
            add("User-Agent", fetchUserAgent())
        }

        // Per-attempt event tracking is off for this request.
        val trackRequest = false
        val requestFlag = false
        val resultMessage = run {
            var lastResponse: String? = null
            var delayMillis = 0L
            // Two attempts at most: the first starts with no delay, and the second starts 2000 ms
            // later.
            var retry = 2
            // Up to two attempts, 2 s apart; a reply counts only if it parses.
            while (retry > 0) {
                cancelableDelay(delayMillis)
                if (trackRequest) {
                    Analytics2.trackEvent(UtilConfigHolder.getUtilConfig(), "api_request", *eventParams)
                }
                val content = withContext(Dispatchers.IO) {
                    executeRequest(manager, requestContext, baseUrl, method, headers, finalParams, verbose, requestFlag)
                }
                lastResponse = content
                Logs.tag("NetManager")
                Logs.d("Request: url = $baseUrl params=$finalParams \nResponse: $content")
                // An empty reply is a failed attempt and is never handed to the parser.
                if (content.isNotEmpty()) {
                    val parsed = try {
                        objM2.adapter<NetworkDefaultResult>(NetworkDefaultResult::class.java).fromJson(content)
                    } catch (e: Exception) {
                        JsonErrors.log("content", content, e)
                        null
                    }
                    if (parsed != null) {
                        // A parsed reply leaves the loop at once, so no further attempt is made.
                        return@run Result.success(parsed)
                    }
                }
                delayMillis = 2000L
                retry--
            }
            if (!lastResponse.isNullOrEmpty()) {
                if (trackRequest) {
                    val list = eventParams.toMutableList()
                    list.add("result" to lastResponse)
                    val pairs = list.toTypedArray()
                    Analytics2.trackEvent(UtilConfigHolder.getUtilConfig(), "api_request_error", *pairs)
                }
            } else {
                if (trackRequest) {
                    Analytics2.trackEvent(UtilConfigHolder.getUtilConfig(), "api_request_null", *eventParams)
                }
            }
            // The failure message is the last raw reply, or null when every attempt came back
            // empty.
            Result.failure<NetworkDefaultResult>(IllegalStateException(lastResponse))
        }

        // This runs after both success and failure, because run yields a value instead of
        // returning from the function.
        finished(requestBlockName)
        if (resultMessage.isFailure) {
            val list = requestEventPairs.toMutableList()
            // A failure with a null message is still reported, with an empty result string.
            val msg = resultMessage.exceptionOrNull()?.message ?: ""
            list.add("result" to msg)
            val pairs = list.toTypedArray()
            AppServices.analytics().sendEvent("api_request_error", *pairs)
        }
        return resultMessage
    }

}
