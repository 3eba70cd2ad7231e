package app.core

import android.content.Context
import android.os.PowerManager
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import info.garlalix.news.datasource.network.model.NetworkNewsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

class NewsApiClient(
    val context: Context,
    val useTestServer: Boolean,
    val verbose: Boolean,
    val languageProvider: (Unit) -> String
) {
    
    companion object {
        @JvmField
        val cache = ConcurrentHashMap<String, Any>()
    }
    
    /**
     * 获取每日热点
     */
    suspend fun fetchDailyHot(): Result<List<*>> {
        val path = "news/dailyhot"
        val methodPublic = Method.POST
        val apiPairs = arrayOf("path" to path)
        AppServices.analytics().logEvent("api_request", *apiPairs)
        // 生成URL
        val key = if (useTestServer) {
            "http://test.feed-service.example/news/dailyhot"
        } else {
            "https://api.feed-service.example/news/dailyhot"
        }
        val extras = LinkedHashMap<String, String>()
        extras["path"] = path
        val data = linkedMapOf(
            "user_id" to AppServices.account().userInfo()?.userId,
            "device_id" to AppServices.deviceIdentity().deviceId(),
            "auth_id" to AppServices.account().authId(),
            "user_pseudo_id" to AppServices.deviceIdentity().pseudoId(),
            "pkg" to ViewUtils.getAppPackageName(),
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        )
        val query = ViewUtils.buildUniqueKey(path, "/", "_", StringBuilder(), '_')
        val instance = ViewUtils.requestNetManager(query, extras, "getInstance(...)")
        // Null entries are dropped, so "user_id" is omitted when there is no user info. Other
        // values are sent via toString(), so "device_time" goes as decimal milliseconds.
        val myParams = data.filterValues { it != null }.mapValues { it.value.toString() }
        
        val pairs = arrayOf(
            "path" to key
        )
        val extToken = context.getSystemService("power") as PowerManager
        if (extToken.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            val wakeLock = extToken.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "zn:netWakeLock"
            )
            // The timeout makes the lock release itself after 10 000 ms.
            wakeLock.acquire(10000)
        }
        val nativeRequestHeaders = Headers.create()
        val userAgent = AppUtils2.userAgent()
        nativeRequestHeaders.add("User-Agent", userAgent)
        val requestPublicParams = false
        val recordAnalytics = false
        var response: NetworkNewsResponse? = null
        var result: String? = null
        // 最多尝试2次，失败后间隔2秒重试
        var retry = 2
        var retryDelay = 0L
        // At most two attempts. The first runs with no delay. A second runs only if the first gave
        // an empty body or one that failed to parse.
        while (retry > 0) {
            delay(retryDelay)
            if (recordAnalytics) {
                EventReporter.report(UtilConfigHolder.getUtilConfig(), "api_request", *pairs)
            }
            val body: String = withContext(
                Dispatchers.IO,
                NetRequestBlock(
                    instance,
                    context,
                    key,
                    methodPublic,
                    nativeRequestHeaders,
                    myParams,
                    verbose,
                    requestPublicParams,
                    4
                )
            )
            result = body
            val logger = AppLog.logger
            logger.log(
                CommonHelpers.finishMessage(
                    CommonHelpers.startMessage(logger, "NetManager", "Request: url = ", key, " params="),
                    myParams,
                    " \nResponse: ",
                    body
                )
            )
            if (body.isNotEmpty()) {
                response = try {
                    // A parse failure is reported along with the raw body, then treated like an
                    // empty body, so the request is retried.
                    JsonHelper.parser.adapterFor(NetworkNewsResponse::class.java).parse(body)
                } catch (e: Exception) {
                    ErrorReporter.reportException("content", body, e)
                    null
                }
                if (response != null) {
                    break
                }
            }
            // Any attempt after the first waits 2 s.
            retryDelay = 2000L
            retry--
        }
        
        val outcome: Result<NetworkNewsResponse> = if (response != null) {
            Result.success(response)
        } else {
            if (!result.isNullOrEmpty()) {
                if (recordAnalytics) {
                    val list = pairs.toMutableList()
                    val config = CommonHelpers.appendParam("result", result, list)
                    val errorPairs = list.toTypedArray()
                    EventReporter.report(config, "api_request_error", *errorPairs)
                }
            } else if (recordAnalytics) {
                EventReporter.report(
                    UtilConfigHolder.getUtilConfig(),
                    "api_request_null",
                    *pairs
                )
            }
            // The exception message is the last body received. That is an empty string when the
            // last attempt returned nothing, and it stays null only if no attempt ran.
            Result.failure(Exception(result))
        }
        // Runs on both the success and failure paths, before failure is logged.
        RequestLogger.finish(query)
        if (outcome.isFailure) {
            val list = apiPairs.toMutableList()
            // A null or empty message is still logged, as "".
            val message = outcome.exceptionOrNull()?.message ?: ""
            val analytics = ViewUtils.appendParam("result", message, list)
            val errorPairs = list.toTypedArray()
            analytics.logEvent("api_request_error", *errorPairs)
        }
        // A successful response with no "data" or no content becomes an empty list.
        // "api_request_null" is logged only when "data" is present but its content is null or
        // empty.
        return outcome.map { newsResponse ->
            val content = newsResponse.data
            if (content != null) {
                if (content.content.isNullOrEmpty()) {
                    AppServices.analytics().logEvent("api_request_null", "path" to path)
                }
            }
            content?.content ?: emptyList()
        }
    }
}
