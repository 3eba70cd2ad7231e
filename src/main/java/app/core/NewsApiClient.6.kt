package app.core

import android.content.Context
import android.os.PowerManager
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import info.garlalix.news.datasource.network.model.NetworkCommentAddResponse
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class NewsApiClient(
    private val context: Context,
    private val useTestServer: Boolean,
    private val verbose: Boolean,
    private val languageProvider: (Unit) -> Any?
) {
    private val userId: String? get() = AppServices.userRepository().getUserInfo()?.userId

    companion object {
        private val cache = ConcurrentHashMap<String, Pair<Long, Any>>()
    }

    suspend fun addComment(
        newsId: String,
        content: String,
        parentId: String? = null,
        replyId: String? = null
    ): Result<NetworkCommentAddResponse> {
        // Only non-null parent and reply ids are sent, so a top-level comment carries neither key.
        val params = mutableMapOf<String, Any>(
            "news_id" to newsId,
            "content" to content
        ).apply {
            parentId?.let { this["parent_id"] = it }
            replyId?.let { this["reply_id"] = it }
        }
        return executeRequest("comment/add", params, NetworkCommentAddResponse::class.java)
    }

    private suspend fun <T : Any> executeRequest(
        path: String,
        params: Map<String, Any?> = emptyMap(),
        responseClass: Class<T>,
        useCache: Boolean = false
    ): Result<T> {
        val requestPairs = arrayListOf<Pair<String, Any?>>("path" to path)
        // Only page_index is copied into the analytics event, renamed to page; other params stay
        // out of it.
        params["page_index"]?.let { requestPairs.add("page" to it.toString()) }
        val requestEventParams = requestPairs.toTypedArray()
        AppServices.analytics().logEvent("api_request", *requestEventParams)

        val fullPath = if (useTestServer) "http://test.api.example/$path" else "https://api.example/$path"

        val finalParams = mutableMapOf<String, Any?>().apply {
            putAll(params)
            put("path", path)
        }

        // 添加通用全局参数
        val paramsWithGlobals = mutableMapOf<String, Any?>(
            "user_id" to userId,
            "device_id" to AppServices.deviceInfo().getDeviceId(),
            "auth_id" to AppServices.userRepository().getAuthId(),
            "user_pseudo_id" to AppServices.deviceInfo().getPseudoId(),
            "pkg" to ViewUtils.packageName(),
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit) // ← 添加 language
        ).apply {
            // 合并请求参数，同名时覆盖全局参数
            putAll(params)
        }

        // The tag hashes only the caller's params plus path, not the global values, so the
        // changing device_time never alters the tag for an identical request.
        val tag = "${path.replace("/", "_")}_${finalParams.hashCode()}"
        val netCache = NetManager.getInstance(tag)

        // 去掉空值，其余参数转为字符串
        val flatParams = paramsWithGlobals.filterValues { it != null }.mapValues { it.value.toString() }

        val pathEventParams = arrayListOf<Pair<String, Any?>>("path" to fullPath).toTypedArray()

        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            // The wake lock is held for at most 10 seconds and is freed by that timeout.
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }

        val headers = Headers.create().apply {
            add("User-Agent", AppUtils2.ensureUserAgent())
        }

        // 日志中隐藏 auth_id
        val loggedParams = flatParams.mapValues { (key, value) -> if (key == "auth_id") "***" else value }

        // Two attempts in total. The first runs with no delay and the second waits 2000 ms.
        var retryCount = 2
        var response: String? = null
        var result: Result<T>? = null
        var interval = 0L
        val requestEvent = false

        // 最多请求两次，重试前等待 2 秒
        while (retryCount > 0) {
            delay(interval)
            if (requestEvent) {
                Analytics2.logEvent(AnalyticsProvider.get(), "api_request", *pathEventParams)
            }
            // The blocking request runs on the IO dispatcher so the caller's context is never
            // blocked.
            val body: String = withContext(Dispatchers.IO) {
                NetRequest(
                    netCache,
                    context,
                    fullPath,
                    Method.POST,
                    headers,
                    flatParams,
                    verbose,
                    useCache
                ).execute()
            }
            response = body
            Logger.tag("NetManager")
            Logger.debug("Request: url = $fullPath params=$loggedParams \nResponse: $body")

            // An empty body, or one Moshi cannot parse into responseClass, counts as a failed
            // attempt and triggers the retry.
            if (body.isNotEmpty()) {
                val t = try {
                    JsonConfig.moshi.adapter(responseClass).fromJson(body)
                } catch (e: Exception) {
                    ErrorLogger.report("content", body, e)
                    null
                }
                if (t != null) {
                    result = Result.success(t)
                    break
                }
            }
            retryCount--
            interval = 2000L
        }

        // 全部重试失败
        if (result == null) {
            if (!response.isNullOrEmpty()) {
                if (requestEvent) {
                    val errorParams = pathEventParams.toMutableList()
                    errorParams.add("result" to response)
                    Analytics2.logEvent(AnalyticsProvider.get(), "api_request_error", *errorParams.toTypedArray())
                }
            } else {
                if (requestEvent) {
                    Analytics2.logEvent(AnalyticsProvider.get(), "api_request_null", *pathEventParams)
                }
            }
            // The failure message is the last raw response, which is null when no body was ever
            // received.
            result = Result.failure(Exception(response))
        }

        RequestLogger.finish(tag)

        if (result.isFailure) {
            val errorParams = requestEventParams.toMutableList()
            // A null failure message is logged as an empty string so the event always has a result
            // value.
            errorParams.add("result" to (result.exceptionOrNull()?.message ?: ""))
            AppServices.analytics().logEvent("api_request_error", *errorParams.toTypedArray())
        }
        return result
    }
}
