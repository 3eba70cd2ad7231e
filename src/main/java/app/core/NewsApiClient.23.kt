package app.core

import android.content.Context
import android.os.PowerManager
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import info.garlalix.news.datasource.network.model.NetworkNewsResponse
import java.util.LinkedHashMap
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

    companion object {
        val cache = ConcurrentHashMap<String, Any>()
    }


    suspend fun fetchLatestNews(
        pageIndex: Int,
        pageSize: Int,
    ): Result<List<*>> {
        val params: Map<String, Any?> = mapOf(
            "page_index" to pageIndex,
            "page_size" to pageSize,
            "max_id" to AdEventTools.getCachedString(pageIndex, "fetchLatestNews")
        )

        val method = Method.POST
        val requestPairs = arrayListOf("path" to "news/latest")
        params["page_index"]?.let { requestPairs.add("page" to it.toString()) }
        val requestArray = requestPairs.toTypedArray()
        AppServices.analytics().sendEvent("api_request", *requestArray)

        val url = if (useTestServer) {
            "http://test.backend.example/news/latest"
        } else {
            "https://api.backend.example/news/latest"
        }

        val paramsNet = LinkedHashMap<String, Any?>()
        paramsNet.putAll(params)
        paramsNet["path"] = "news/latest"

        val tempMap = linkedMapOf<String, Any?>(
            "user_id" to AppServices.session().userInfo()?.userId,
            "device_id" to AppServices.identityProvider().deviceId(),
            "auth_id" to AppServices.session().authId(),
            "user_pseudo_id" to AppServices.identityProvider().pseudoId(),
            "pkg" to getAppPackageName(),
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        )
        // Request params are added last, so they override any common field with the same key.
        tempMap.putAll(params)

        val cacheKey = buildUniqueKey("news/latest", "/", "_", StringBuilder(), '_')
        val netManager = obtainNetManager(cacheKey, paramsNet, "getInstance(...)")
        val applicationContext = context
        // Null values are dropped, so a missing user id or auth id leaves its key out of the
        // request instead of sending null.
        val requestValue: Map<String, Any> = tempMap
            .filterValues { it != null }
            .mapValues { it.value!! }
        val array = arrayListOf("path" to url).toTypedArray()

        // Acquire wake lock for network operations
        val powerManager = applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            // The 10-second timeout releases the wake lock by itself; the lock is not released
            // anywhere else.
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock")
                .acquire(10 * 1000L)
        }

        val headers = Headers.create().apply {
            add("User-Agent", ensureUserAgent())
        }

        val logToAnalytics = false
        val requestFlag = false
        var retries = 2
        var delayMs = 0L
        var response: String? = null
        var result: Result<NetworkNewsResponse>
        // Try the request until a response parses or the retries run out
        while (true) {
            // At most two requests are made: the first goes out at once, the retry after 2000 ms.
            // An empty body or one that fails to parse counts as a failed attempt.
            if (retries > 0) {
                delay(delayMs)
                if (logToAnalytics) {
                    EventReporter.get().logEvent("api_request", *array)
                }
                response = withContext(Dispatchers.IO) {
                    netManager.requestSync(applicationContext, url, method, headers, requestValue, verbose, requestFlag)
                }
                AppLogger.tag("NetManager").d(
                    "Request: url = $url params=${requestValue.filterKeys { it != "auth_id" }} \nResponse: $response"
                )
                if (response.length > 0) {
                    val parsed = try {
                        JsonProvider.moshi.adapter(NetworkNewsResponse::class.java).fromJson(response)
                    } catch (e: Exception) {
                        ErrorLogger.logError("content", response, e)
                        null
                    }
                    if (parsed != null) {
                        result = Result.success(parsed)
                        break
                    }
                }
                retries--
                delayMs = 2000L
            } else {
                // Once retries are exhausted, the failure carries the last response body as its
                // message, which may be empty or null.
                result = if (!response.isNullOrEmpty()) {
                    if (logToAnalytics) {
                        val list = array.toMutableList()
                        list.add("result" to response)
                        EventReporter.get().logEvent("api_request_error", *list.toTypedArray())
                    }
                    Result.failure(Exception(response))
                } else {
                    if (logToAnalytics) {
                        EventReporter.get().logEvent("api_request_null", *array)
                    }
                    Result.failure(Exception(response))
                }
                break
            }
        }
        RequestLogger.finish(cacheKey)

        // If network failed, log error
        if (result.isFailure) {
            val list = requestArray.toMutableList()
            // The error event always carries a "result" entry, which is "" when the exception has
            // no message.
            val message = result.exceptionOrNull()?.message ?: ""
            list.add("result" to message)
            AppServices.analytics().sendEvent("api_request_error", *list.toTypedArray())
        }

        return result.map { newsResponse ->
            val data = newsResponse.data
            // Only a present data block with empty content raises the event; a missing data block
            // just yields an empty list.
            if (data != null && data.content.isNullOrEmpty()) {
                AppServices.analytics().sendEvent(
                    "api_request_null",
                    "path" to "news/latest",
                    "page" to pageIndex.toString()
                )
            }

            // The stored maxId is read back for max_id on the next request.
            AdEventTools.putCachedString("fetchLatestNews", data?.maxId)

            data?.content ?: emptyList()
        }
    }

}
