package app.core

import android.content.Context
import android.os.PowerManager
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import info.garlalix.news.datasource.network.model.NetworkCommentResponse
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NewsApiClient(
    val context: Context,
    val useTestServer: Boolean,
    val verbose: Boolean,
    val languageProvider: (Unit) -> String?
) {
    companion object {
        @JvmField
        val cache = ConcurrentHashMap<String, List<NewsItem>>()
    }

    // Fetches one page of comments for a news item: builds the request parameters, sends the
    // request with a retry, parses the reply, and returns either the comment data or a failure.
    suspend fun fetchCommentList(
        newsId: String,
        pageSize: Int,
        pageIndex: Int
    ): Result<Any?> {
        val params = mutableMapOf<String, Any>()
        params["news_id"] = newsId
        params["page_size"] = pageSize
        params["page_index"] = pageIndex
        val baseParams = arrayListOf("path" to "comment/list")
        params["page_index"]?.toString()?.let { EventParamsHelper.addParam("page", it, baseParams) }
        val paramsForAnalytics = baseParams.toTypedArray()
        AppServices.analytics().logEvent("api_request", *paramsForAnalytics)

        val baseUrl = if (useTestServer) {
            "http://test-api.contenthub.example/comment/list"
        } else {
            "https://api.contenthub.example/comment/list"
        }

        val requestParams = mutableMapOf<String, Any>()
        requestParams.putAll(params)
        requestParams["path"] = "comment/list"

        val headerParams = mutableMapOf<String, Any?>(
            "user_id" to AppServices.account().currentUser()?.userId,
            "device_id" to AppServices.deviceInfo().getDeviceId(),
            "auth_id" to AppServices.account().getAuthId(),
            "user_pseudo_id" to AppServices.deviceInfo().getUserPseudoId(),
            "pkg" to StringUtils.getAppPackageName(),
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        )
        // The request parameters are merged in here too, so the sent fields hold both the identity
        // values and news_id, page_size and page_index.
        headerParams.putAll(params)

        val cacheKey = StringUtils.buildUniqueKey("comment/list", "/", "_", StringBuilder(), '_')
        val netManager = StringUtils.obtainNetManager(cacheKey, requestParams, "getInstance(...)")

        // Null entries, such as user_id when no one is signed in, are dropped. The rest are sent
        // as strings.
        val netParams = headerParams.filterValues { it != null }.mapValues { it.value.toString() }
        val eventArray = arrayListOf("path" to baseUrl).toTypedArray()
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val wakeLockLevel = 1
        if (powerManager.isWakeLockLevelSupported(wakeLockLevel)) {
            val wakeLock = powerManager.newWakeLock(wakeLockLevel, "zn:netWakeLock")
            // The timeout lets the lock expire on its own after 10 seconds.
            wakeLock.acquire(10000L)
        }
        val headers = Headers.create()
        headers.add("User-Agent", UserAgentProvider.getUserAgent())

        // Per-request event tracking is switched off for this call.
        val trackEvents = false
        val requestFlag = false

        var responseStr: String? = null
        var data: NetworkCommentResponse? = null
        // At most two attempts. The second waits 2000 ms and runs only if the first gave an empty
        // reply or nothing parseable. The loop stops at the first non-null parse.
        for (i in 0 until 2) {
            kotlinx.coroutines.delay(if (i > 0) 2000L else 0L)
            if (trackEvents) {
                AnalyticsTracker.logEvent(AppContextProvider.getUtilConfig(), "api_request", *eventArray)
            }
            responseStr = withContext(Dispatchers.IO) {
                NetRequestHelper.execute(netManager, context, baseUrl, Method.POST, headers, netParams, verbose, requestFlag)
            }
            val logger = LoggerHolder.logger
            val analyticsMsg = EventParamsHelper.finishLogMessage(
                EventParamsHelper.startLogMessage(logger, "NetManager", "Request: url = ", baseUrl, " params="),
                netParams,
                " \nResponse: ",
                responseStr
            )
            logger.debug(analyticsMsg)
            if (responseStr.isNotEmpty()) {
                try {
                    val responseType = NetworkCommentResponse::class.java
                    val jsonParser = JsonParser.instance.adapter(responseType)
                    data = jsonParser.fromJson(responseStr)
                    if (data != null) {
                        break
                    }
                } catch (e: Exception) {
                    // A parse failure is logged with the raw reply, and the loop moves on to the
                    // next attempt instead of failing at once.
                    ErrorLogger.logParseError("content", responseStr, e)
                }
            }
        }
        // Success needs parsed data. An empty reply and a failed parse both end in a failure built
        // from the last reply.
        val result: Result<NetworkCommentResponse> = if (data != null) {
            Result.success(data)
        } else {
            if (responseStr.isNullOrEmpty()) {
                if (trackEvents) {
                    AnalyticsTracker.logEvent(AppContextProvider.getUtilConfig(), "api_request_null", *eventArray)
                }
            } else {
                if (trackEvents) {
                    val errorParams = eventArray.toMutableList()
                    val eventParams = EventParamsHelper.addPairAndGetConfig("result", responseStr, errorParams)
                    AnalyticsTracker.logEvent(eventParams, "api_request_error", *errorParams.toTypedArray())
                }
            }
            EventParamsHelper.failureResult(responseStr)
        }
        // The cache entry for this key is cleared on both success and failure.
        CacheCleaner.clear(cacheKey)
        if (result.isFailure) {
            val errorParams = paramsForAnalytics.toMutableList()
            // A failure with no message still logs, with an empty result value.
            val message = result.exceptionOrNull()?.message ?: ""
            val resultEvent = StringUtils.addPairAndGet("result", message, errorParams)
            resultEvent.logEvent("api_request_error", *errorParams.toTypedArray())
        }
        // Result.map passes a failure through unchanged and unwraps only the data field on
        // success.
        return result.map { it.data }
    }
}
