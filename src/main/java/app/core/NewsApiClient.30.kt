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

/**
 * 新闻应用 HTTP API 客户端。
 */
class NewsApiClient private constructor(
    private val context: Context,
    private val useTestServer: Boolean,
    private val verbose: Boolean,
    private val languageProvider: (Unit) -> String,
) {
    companion object {
        private val cache = ConcurrentHashMap<String, CachedPayload<*>>()
    }


    /**
     * 后台推送列表：POST /push/permanent。
     */
    suspend fun fetchPermanentPush(pageCount: Int, num: Int): Result<List<Any?>> {
        val path = "push/permanent"
        val params: Map<String, Any?> = mapOf("count" to pageCount, "time_range" to num)
        val method = Method.POST
        val eventParams = arrayListOf<Pair<String, Any?>>("path" to path)
        params["page_index"]?.toString()?.let { eventParams.add("page" to it) }
        val eventPairs = eventParams.toTypedArray()
        ServiceLocator.analytics().logEvent("api_request", *eventPairs)
        val url = if (useTestServer) {
            "http://staging.service.example/push/permanent"
        } else {
            "https://api.service.example/push/permanent"
        }
        val requestInfo = LinkedHashMap<String, Any?>()
        requestInfo.putAll(params)
        requestInfo["path"] = path
        val query = mutableMapOf<String, Any?>(
            "user_id" to ServiceLocator.userSession().currentUser()?.userId,
            "device_id" to ServiceLocator.deviceInfo().deviceId(),
            "auth_id" to ServiceLocator.userSession().authId(),
            "user_pseudo_id" to ServiceLocator.deviceInfo().userPseudoId(),
            "pkg" to AppInfo.packageName(),
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit),
        )
        // Request parameters are added last, so they override any common query key with the same
        // name.
        query.putAll(params)
        // The tag is the path with slashes replaced, plus a timestamp, e.g. "push_permanent_"
        // followed by the current milliseconds.
        val tag = "${path.replace("/", "_")}_${System.currentTimeMillis()}"
        ActiveRequests.start(tag, requestInfo)
        val netManager = NetManager.getInstance()
        // 只发送非空参数，值统一转为字符串
        val requestParams = query.filterValues { it != null }.mapValues { it.value.toString() }
        val pathPairs = arrayListOf<Pair<String, Any?>>("path" to url).toTypedArray()
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            // The wake lock has a 10-second timeout and is never released here, so it keeps the
            // CPU awake for at most 10 s while the request runs.
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }
        val headers = Headers.create()
        headers.add("User-Agent", UserAgent.get())
        val trackRequest = false
        val encrypt = false
        var retries = 2
        var delayMs = 0L
        var response: String? = null
        var result: Result<NetworkPushNewsResponse>
        // 最多请求 2 次，失败后间隔 2 秒重试
        while (true) {
            // The loop exits only through a break, so this is the sole failure path. The exception
            // message is the last response body, which may be null or empty.
            if (retries <= 0) {
                if (!response.isNullOrEmpty()) {
                    if (trackRequest) {
                        val errorParams = pathPairs.toMutableList()
                        errorParams.add("result" to response)
                        EventReporters.get().report("api_request_error", *errorParams.toTypedArray())
                    }
                } else if (trackRequest) {
                    EventReporters.get().report("api_request_null", *pathPairs)
                }
                result = Result.failure(Exception(response))
                break
            }
            delay(delayMs)
            if (trackRequest) {
                EventReporters.get().report("api_request", *pathPairs)
            }
            // The blocking network call runs on the IO dispatcher.
            val body = withContext(Dispatchers.IO) {
                netManager.requestString(context, url, method, headers, requestParams, verbose, encrypt)
            }
            response = body
            AppLog.tag("NetManager")
            AppLog.d("Request: url = $url params=$requestParams \nResponse: $body")
            // An empty body and an unparseable body both count as a failed attempt and use up one
            // retry.
            if (body.isNotEmpty()) {
                val parsed = try {
                    JsonParsers.shared.adapter(NetworkPushNewsResponse::class.java).fromJson(body)
                } catch (e: Exception) {
                    ParseErrors.log("content", body, e)
                    null
                }
                if (parsed != null) {
                    result = Result.success(parsed)
                    break
                }
            }
            retries--
            delayMs = 2000L
        }
        // Runs after both success and failure, because the loop always ends with a break.
        ActiveRequests.finish(tag)
        if (result.isFailure) {
            val errorParams = eventPairs.toMutableList()
            // A null exception message is reported as an empty string.
            errorParams.add("result" to (result.exceptionOrNull()?.message ?: ""))
            ServiceLocator.analytics().logEvent("api_request_error", *errorParams.toTypedArray())
        }
        // Null data or null content becomes an empty list. The null event is logged only when data
        // exists but its content is null or empty.
        return result.map { pushResponse ->
            val data = pushResponse.data
            if (data != null) {
                if (data.content.isNullOrEmpty()) {
                    ServiceLocator.analytics().logEvent("api_request_null", "path" to "push/permanent")
                }
            }
            data?.content ?: emptyList()
        }
    }
}
