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
    private val verbose: Boolean,
    private val languageProvider: (Unit) -> String,
) {

    /** 删除评论 */
    suspend fun deleteComment(
        newsId: String,
        commentId: String
    ): Result<NetworkDefaultResult> {
        val path = "comment/delete"
        val method = Method.POST
        val params: Map<String, Any?>? = mapOf(
            "news_id" to newsId,
            "comment_id" to commentId
        )

        val analyticsList = arrayListOf("path" to path)
        // Adds a "page" entry only when params has page_index.
        params?.get("page_index")?.toString()?.let { analyticsList.add("page" to it) }
        val analytics = analyticsList.toTypedArray()
        AppServices.reporter().event("api_request", *analytics)

        val baseUrl = if (useTestServer) "http://test.service.example/" else "https://api.service.example/"
        val url = baseUrl + path

        val requestParams = LinkedHashMap<String, Any?>()
        if (params != null) {
            requestParams.putAll(params)
        }
        // requestParams goes only to RequestLogger; the request body is itemsParams, which never
        // gets a "path" key.
        requestParams["path"] = path

        val userId = AppServices.accounts().currentUser()?.userId
        val deviceId = AppServices.identityProvider().deviceId()
        val authId = AppServices.accounts().authId()
        val userPseudoId = AppServices.identityProvider().userPseudoId()
        val pkg = getAppPackageName()
        // Common fields come first and params are merged after them, so a key in params overrides
        // the common value. Null values, such as userId when no user is signed in, are dropped
        // before sending.
        val itemsParams = linkedMapOf<String, Any?>(
            "user_id" to userId,
            "device_id" to deviceId,
            "auth_id" to authId,
            "user_pseudo_id" to userPseudoId,
            "pkg" to pkg,
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        ).also {
            if (params != null) it += params
        }.filterValues {
            it != null
        }.mapValues {
            it.value!!
        }

        // For example, "comment/delete" becomes "comment_delete_".
        val requestKey = StringBuilder().append(path.replace("/", "_")).append('_').toString()
        RequestLogger.start(requestKey, requestParams)
        val netManager = NetManager.getInstance()

        val urlAnalytics = arrayListOf("path" to url).toTypedArray()

        // Keep the CPU awake for up to 10 seconds while the request runs
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            // No explicit release follows; the 10000 ms timeout frees the lock.
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "app:netWakeLock").acquire(10000L)
        }

        val requestHeads = Headers.create()
        requestHeads.add("User-Agent", ensureUserAgent())

        val reportRequest = false
        var retryCount = 2
        var delayMillis = 0L
        var resultString: String? = null
        var result: Result<NetworkDefaultResult>? = null
        // At most two attempts: the first runs at once, the second after 2000 ms. A parsed body
        // ends the loop early.
        while (retryCount > 0) {
            // 如果是重试的，请稍等一会
            delay(delayMillis)

            if (reportRequest) {
                EventTracker.get().track("api_request", *urlAnalytics)
            }
            val response: String = withContext(Dispatchers.IO) {
                executeRequest(netManager, context, url, method, requestHeads, itemsParams, verbose, false)
            }
            resultString = response

            val logger = NetLogger.instance
            logger.tag("NetManager")
            logger.d("Request: url = $url params=$itemsParams \nResponse: $response")

            // An empty body, a JSON parse error, or JSON that decodes to null all count as a
            // failed attempt and lead to a retry.
            if (response.length > 0) {
                val data = try {
                    // 直接使用 Moshi 将字符串解析成对应的对象
                    JsonParsers.moshi.adapter(NetworkDefaultResult::class.java).fromJson(response)
                } catch (e: Exception) {
                    ErrorReporter.report("content", response, e)
                    null
                }
                if (data != null) {
                    result = Result.success(data)
                    break
                }
            }
            retryCount--
            delayMillis = 2000L
        }

        val finalResult = result ?: run {
            if (!resultString.isNullOrEmpty()) {
                if (reportRequest) {
                    val errorAnalytics = urlAnalytics.toMutableList()
                    errorAnalytics.add("result" to resultString)
                    EventTracker.get().track("api_request_error", *errorAnalytics.toTypedArray())
                }
            } else {
                if (reportRequest) {
                    EventTracker.get().track("api_request_null", *urlAnalytics)
                }
            }
            // The message is the last response body, or null when every attempt returned an empty
            // string.
            Result.failure(Exception(resultString))
        }

        // Runs on both success and failure, pairing the earlier RequestLogger.start.
        RequestLogger.finish(requestKey)
        if (finalResult.isFailure) {
            val analyticsResult = analytics.toMutableList()
            // A null message is reported as "".
            val message = finalResult.exceptionOrNull()?.message ?: ""
            analyticsResult.add("result" to message)
            AppServices.reporter().event("api_request_error", *analyticsResult.toTypedArray())
        }
        return finalResult
    }

    companion object {
        @JvmField
        val cache = ConcurrentHashMap<Any, Any>()
    }
}
