package app.core

import android.content.Context
import android.os.PowerManager
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import info.garlalix.news.datasource.network.model.NetworkTaboolaNewsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

/**
 * 新闻API客户端
 * 负责与新闻服务器的网络通信
 */
class NewsApiClient(
    val context: Context,
    val useTestServer: Boolean,
    val verbose: Boolean,
    val languageProvider: (Unit) -> String
) {
    companion object {
        @JvmField
        val requestCache = ConcurrentHashMap<String, Any>()
    }

    /**
     * 第三方新闻服务：POST请求
     *
     * @param session 会话
     * @param view_id 视图ID
     * @return 成功时为新闻数据（无数据时为空列表），失败时为异常
     */
    suspend fun fetchThirdPartyNews(session: String?, view_id: String?): Result<Any> {
        val paramMap: Map<String, Any?>? = mapOf("session" to session, "view_id" to view_id)

        val path = "news/third"
        val eventParams = mutableListOf(
            "path" to path
        )
        (paramMap)?.get("page_index")?.let { pageIndexValue ->
            eventParams.add("page" to pageIndexValue.toString())
        }
        // The same array is reused for the error event, so both events carry the same path.
        val eventParamArray = eventParams.toTypedArray()
        AppServices.analytics().sendEvent("api_request", *eventParamArray)

        val baseUrl = if (useTestServer) {
            "http://test-api.example/news/third"
        } else {
            "https://api.example/news/third"
        }
        val uri = baseUrl

        val params2 = mutableMapOf<String, Any?>()
        paramMap?.let {
            params2.putAll(it)
        }
        // params2 is only used to build the force-refresh mark and is never sent with the request.
        params2["path"] = path //! 为了做多任务合并缓存标记，这里需要一个统一的path字段

        val user = AppServices.credentials().getUserInfo()
        val userId = user?.userId
        val deviceId = AppServices.userIdentity().getDeviceId()
        val authId = AppServices.credentials().getAuthId()
        val pseudoId = AppServices.userIdentity().getPseudoUserId()
        val paramMap2 = mutableMapOf<String, Any?>(
            "user_id" to userId,
            "device_id" to deviceId,
            "auth_id" to authId,
            "user_pseudo_id" to pseudoId,
            "pkg" to ViewUtils.getAppPackageName(),
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        )

        val map = paramMap2
        // The caller's parameters are added after the identity fields, so on a key clash the
        // caller's value wins.
        if (paramMap != null) {
            map.putAll(paramMap)
        }

        // 创建强制刷新标记
        val cacheMark = "${path.replace("/", "_")}_"
        ForceRefreshMarks.mark(cacheMark, params2)
        // 发起请求
        val netManager = NetManager.getInstance()

        // 去掉空值并统一转为字符串
        val requestParams = map.filterValues { it != null }.mapValues { it.value.toString() }
        val requestEventParams = mutableListOf(
            "path" to uri
        ).toTypedArray()

        // 请求期间持有WakeLock保持CPU唤醒，超时后自动释放
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (pm.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            val wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock")
            wl.acquire(10_000L)
        }

        val headers = Headers.create()
        val userAgent = AppUtils2.ensureUserAgent()
        headers.add("User-Agent", userAgent)

        // 请求过程埋点开关（关闭）
        val trackRequestEvents = false
        // At most two attempts: the first runs at once, the second after a 2000 ms pause. An empty
        // body or one that fails to parse counts as a failed attempt.
        var retriesLeft = 2
        var retryDelay = 0L
        var result: String? = null
        var response: NetworkTaboolaNewsResponse? = null
        // 执行请求，响应为空或解析失败时间隔2秒重试
        while (retriesLeft > 0) {
            // On the first pass the delay is 0, so the request starts without waiting.
            delay(retryDelay)
            if (trackRequestEvents) {
                Analytics2.trackEvent(
                    UtilConfigHolder.getUtilConfig(),
                    "api_request",
                    *requestEventParams
                )
            }
            // The blocking network call runs on the IO dispatcher, so the caller's dispatcher
            // stays free.
            val text: String = withContext(Dispatchers.IO) {
                RequestExecutor.execute(
                    netManager = netManager,
                    context = context,
                    path = uri,
                    method = Method.POST,
                    headers = headers,
                    params = requestParams,
                    verbose = verbose,
                    useGzip = false,
                )
            }
            result = text
            // 日志中隐去鉴权信息
            val loggedParams = requestParams.mapValues { if (it.key == "auth_id") "***" else it.value }
            AppLog.tag("NetManager")
            AppLog.d("Request: url = $uri params=$loggedParams \nResponse: $text")
            if (text.length > 0) {
                response = try {
                    JsonProvider.moshi.adapter(NetworkTaboolaNewsResponse::class.java).fromJson(text)
                } catch (e: Exception) {
                    ErrorReporter.report("content", text, e)
                    null
                }
                // Only a non-null parsed response ends the loop early. A JSON literal null also
                // gives null and is retried.
                if (response != null) {
                    break
                }
            }
            retriesLeft--
            retryDelay = 2000L
        }

        val parsed: Result<NetworkTaboolaNewsResponse> = if (response != null) {
            Result.success(response)
        } else {
            if (!result.isNullOrEmpty()) {
                if (trackRequestEvents) {
                    val errorEventParams = requestEventParams.toMutableList()
                    errorEventParams.add("result" to result)
                    Analytics2.trackEvent(
                        UtilConfigHolder.getUtilConfig(),
                        "api_request_error",
                        *errorEventParams.toTypedArray()
                    )
                }
            } else {
                if (trackRequestEvents) {
                    Analytics2.trackEvent(
                        UtilConfigHolder.getUtilConfig(),
                        "api_request_null",
                        *requestEventParams
                    )
                }
            }
            // The failure message is the raw body of the last attempt. It is an empty string when
            // that body was empty.
            Result.failure(Exception(result))
        }
        // 清除强制刷新标记
        ForceRefreshMarks.clear(cacheMark)

        // A successful response with null data becomes an empty list, so callers never get null on
        // success.
        return parsed.fold(
            onSuccess = { resp ->
                Result.success<Any>(resp.data ?: emptyList<Any>())
            },
            onFailure = { error ->
                val errorParams = eventParamArray.toMutableList()
                errorParams.add(
                    "result" to (error.message ?: "")
                )
                AppServices.analytics().sendEvent("api_request_error", *errorParams.toTypedArray())
                Result.failure<Any>(error)
            }
        )
    }

}
