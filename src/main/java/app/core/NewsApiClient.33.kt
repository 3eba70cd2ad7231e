package app.core

import android.content.Context
import android.os.PowerManager
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import info.garlalix.news.datasource.network.model.NetworkNewsResponse
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Client for the news API. This section builds and sends the tag news request,
// retries it once when the response is empty or cannot be parsed, and parses the result.
class NewsApiClient(
    private val context: Context,
    private val useTestServer: Boolean,
    private val verbose: Boolean,
    private val languageProvider: (Unit) -> String?
) {
    companion object {
        @JvmField
        val cache = ConcurrentHashMap<String, Any>()
    }

    suspend fun requestTagNews(
        categoryCode: String,
        pageIndex: Int,
        pageSize: Int
    ): Result<List<Any>> {
        val path = "tag/news"
        val queryParams = mapOf<String, Any?>(
            "page_index" to pageIndex,
            "page_size" to pageSize,
            "tag_category_id" to categoryCode,
            "max_id" to MaxIdStore.maxId(pageIndex, "fetchTagNews$categoryCode")
        )
        val method = Method.POST

        val eventParams = arrayListOf("path" to path)
        queryParams["page_index"]?.toString()?.let { eventParams.add("page" to it) }
        val eventPairs = eventParams.toTypedArray()
        ServiceLocator.analytics().logEvent("api_request", *eventPairs)

        val baseUrl = if (useTestServer) {
            "http://api-test.example/tag/news"
        } else {
            "https://api.example/tag/news"
        }

        val requestParams = LinkedHashMap<String, Any?>()
        requestParams.putAll(queryParams)
        requestParams["path"] = path

        val commonParams = arrayOf<Pair<String, Any?>>(
            "user_id" to ServiceLocator.userRepository().userInfo()?.userId,
            "device_id" to ServiceLocator.deviceInfo().deviceId(),
            "auth_id" to ServiceLocator.userRepository().authId(),
            "user_pseudo_id" to ServiceLocator.deviceInfo().userPseudoId(),
            "pkg" to AppInfo.packageName(),
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        )
        val params = mutableMapOf(*commonParams)
        // Added after the common parameters, so a query parameter replaces a common one with the
        // same key.
        params.putAll(queryParams)

        val traceName = "_" + path.replace("/", "_")
        RequestTrace.start(traceName, requestParams)
        val manager: NetManager = NetManager.getInstance()
        val scopedContext = context
        // Drops null entries such as a missing user ID or language, so the non-null assertion
        // cannot fail.
        val validParams = params.filterValues { it != null }.mapValues { it.value!! }
        val urlPairs = arrayListOf("path" to baseUrl).toTypedArray()

        // Level 1 is the partial wake lock. The 10000 ms timeout releases it on its own, and it is
        // only taken where the level is supported.
        val powerManager = scopedContext.getSystemService("power") as PowerManager
        if (powerManager.isWakeLockLevelSupported(1)) {
            powerManager.newWakeLock(1, "zn:netWakeLock").acquire(10000L)
        }

        val headers = Headers.create().apply {
            add("User-Agent", UserAgentProvider.userAgent())
        }

        // Per-attempt request events are switched off for this call.
        val trackRequests = false
        // At most two attempts: the first runs at once, the second after a 2000 ms delay. An empty
        // body and an unparseable body both count as a failed attempt.
        var retries = 2
        var retryDelayMs = 0L
        var responseBody: String? = null
        var result: Result<NetworkNewsResponse>
        while (true) {
            if (retries <= 0) {
                if (!responseBody.isNullOrEmpty()) {
                    if (trackRequests) {
                        val errorParams = urlPairs.toMutableList()
                        errorParams.add("result" to responseBody)
                        ServiceLocator.analytics().logEvent("api_request_error", *errorParams.toTypedArray())
                    }
                } else if (trackRequests) {
                    ServiceLocator.analytics().logEvent("api_request_null", *urlPairs)
                }
                // The failure message is the last response body. With no body it is null, and the
                // event at the end then records an empty string.
                result = Result.failure(Exception(responseBody))
                break
            }
            delay(retryDelayMs)
            if (trackRequests) {
                ServiceLocator.analytics().logEvent("api_request", *urlPairs)
            }
            val body: String = withContext(Dispatchers.IO) {
                executeRequest(manager, scopedContext, baseUrl, method, headers, validParams, verbose, false)
            }
            responseBody = body
            LoggerHolder.logger.tag("NetManager")
            LoggerHolder.logger.debug("Request: url = $baseUrl params=$validParams \nResponse: $body")
            if (body.length > 0) {
                val parsed = try {
                    JsonConfig.moshi.adapter(NetworkNewsResponse::class.java).fromJson(body)
                } catch (e: Exception) {
                    ErrorLogger.report("content", body, e)
                    null
                }
                if (parsed != null) {
                    result = Result.success(parsed)
                    break
                }
            }
            retries--
            retryDelayMs = 2000L
        }

        // The trace covers every attempt, including the retry delay.
        RequestTrace.stop(traceName)
        // The failure event is always logged, unlike the per-attempt events switched off by
        // trackRequests.
        if (result.isFailure) {
            val errorParams = eventPairs.toMutableList()
            errorParams.add("result" to (result.exceptionOrNull()?.message ?: ""))
            ServiceLocator.analytics().logEvent("api_request_error", *errorParams.toTypedArray())
        }
        return result.map { parsed ->
            val data = parsed.data
            if (data != null) {
                if (data.content.isNullOrEmpty()) {
                    ServiceLocator.analytics().logEvent(
                        "api_request_null",
                        *arrayOf("path" to "tag/news", "page" to pageIndex.toString())
                    )
                }
            }
            // Uses the same key that the max_id lookup reads. A null data stores a null max ID.
            MaxIdStore.saveMaxId("fetchTagNews$categoryCode", data?.maxId)
            // Missing data or content still succeeds, with an empty list.
            data?.content ?: emptyList()
        }
    }
}
