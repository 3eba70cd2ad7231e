package app.core

import android.content.Context
import android.os.PowerManager
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import info.garlalix.news.datasource.network.model.NetworkComment
import info.garlalix.news.datasource.network.model.NetworkCommentsData
import info.garlalix.news.datasource.network.model.NetworkReplyData
import info.garlalix.news.datasource.network.model.NetworkReplyResponse
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class NewsApiClient(
    private val context: Context,
    private val useTestServer: Boolean,
    private val verbose: Boolean,
    private val languageProvider: (Unit) -> String
) {
    suspend fun fetchComments(
        newsId: String,
        commentId: String,
        pageSize: Int,
        pageIndex: Int
    ): Result<NetworkCommentsData> {
        val requestPath = "comment/id"
        val params = mutableMapOf<String, Any?>(
            "news_id" to newsId,
            "comment_id" to commentId,
            "page_size" to pageSize,
            "page_index" to pageIndex
        )
        val method = Method.POST
        val logPairs = arrayListOf<Pair<String, Any?>>("path" to requestPath)
        params["page_index"]?.toString()?.let { logPairs.add("page" to it) }
        val requestLogPairs = logPairs.toTypedArray()
        AppServices.analytics().logEvent("api_request", *requestLogPairs)
        val host = if (useTestServer) {
            "http://staging.example/"
        } else {
            "https://service.example/"
        }
        val url = "$host$requestPath"
        val requestParams = mutableMapOf<String, Any?>()
        requestParams.putAll(params)
        // "path" goes only into the logged parameters. The request itself carries the path in the
        // URL.
        requestParams["path"] = requestPath
        // Common parameters sent with every request; the request's own parameters override them
        val commonParams = mutableMapOf<String, Any?>(
            "user_id" to AppServices.account().userInfo()?.userId,
            "device_id" to AppServices.deviceIdentity().deviceId(),
            "auth_id" to AppServices.account().authId(),
            "user_pseudo_id" to AppServices.deviceIdentity().pseudoId(),
            "pkg" to AppInfo.packageName(),
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        )
        commonParams.putAll(params)
        // "comment/id" becomes "comment_id_". The same key must reach both start and end.
        val referer = requestPath.replace("/", "_") + "_"
        RequestLogger.start(referer, requestParams)
        val netManager = NetManager.getInstance()
        // Nulls are dropped, so a missing user or auth id is left out of the request rather than
        // sent as "null". Other values are sent as their strings.
        val netParams = commonParams.filterValues { it != null }.mapValues { it.value.toString() }
        val urlPairs = arrayListOf<Pair<String, Any?>>("path" to url).toTypedArray()
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            // This lock is never released here. Its 10 s timeout ends it, so it keeps the CPU
            // awake for the retry pause as well.
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10_000L)
        }
        val headers = Headers.create().also {
            it.add("User-Agent", UserAgentProvider.userAgent())
        }
        val logRequests = false
        val skipCache = false
        var data: String? = null
        var retry = 2
        var delayMs = 0L
        var result: Result<NetworkReplyResponse>
        // At most two attempts: the first runs at once, the second 2 s later. An empty body or one
        // that fails to parse counts as a failed attempt.
        while (true) {
            if (retry <= 0) {
                if (!data.isNullOrEmpty()) {
                    if (logRequests) {
                        val errorPairs = urlPairs.toMutableList()
                        errorPairs.add("result" to data)
                        EventTracker.get().logEvent("api_request_error", *errorPairs.toTypedArray())
                    }
                } else {
                    if (logRequests) {
                        EventTracker.get().logEvent("api_request_null", *urlPairs)
                    }
                }
                // The failure message is the last raw response body, which may be empty.
                result = Result.failure(Exception(data))
                break
            }
            delay(delayMs)
            if (logRequests) {
                EventTracker.get().logEvent("api_request", *urlPairs)
            }
            // The request blocks, so it runs on the IO dispatcher.
            val response = withContext(Dispatchers.IO) {
                NetRequest(netManager, context, url, method, headers, netParams, verbose, skipCache).execute()
            }
            data = response
            AppLogger.tag("NetManager").d("Request: url = $url params=$netParams \nResponse: $response")
            if (response.isNotEmpty()) {
                val parsed = try {
                    JsonConfig.moshi.adapter(NetworkReplyResponse::class.java).fromJson(response)
                } catch (e: Exception) {
                    ErrorLogger.logParseError("content", response, e)
                    null
                }
                if (parsed != null) {
                    result = Result.success(parsed)
                    break
                }
            }
            retry--
            delayMs = 2_000L
        }
        RequestLogger.end(referer)
        if (result.isFailure) {
            val errorPairs = requestLogPairs.toMutableList()
            // A null message is logged as an empty string.
            errorPairs.add("result" to (result.exceptionOrNull()?.message ?: ""))
            AppServices.analytics().logEvent("api_request_error", *errorPairs.toTypedArray())
        }
        // The comment comes first, then its replies. The count is the list size, so a reply with
        // no data gives an empty list and a count of 0.
        return result.map { response ->
            val reply: NetworkReplyData? = response.data
            val list = ArrayList<NetworkComment>()
            reply?.comment?.let { list.add(it) }
            reply?.replies?.let { list.addAll(it) }
            NetworkCommentsData(
                list.size,
                list
            )
        }
    }

    companion object {
        @JvmField
        val sharedMap = ConcurrentHashMap<Any, Any>()
    }
}
