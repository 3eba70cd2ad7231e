package app.core

import android.content.Context
import android.os.PowerManager
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import info.garlalix.news.datasource.network.model.NetworkNewsResponse
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class NewsApiClient(
    private val context: Context,
    private val useTestServer: Boolean,
    private val verbose: Boolean,
    private val languageProvider: (Unit) -> Any?,
) {

    companion object {
        val cache = ConcurrentHashMap<Any, Any>()
    }

    // Fetches related news: builds the query parameters and headers, sends the
    // request with retries, and parses the response into a result.
    suspend fun fetchRelatedNews(pageIndex: Int, pageSize: Int, newsId: Long, title: String): Result<Any?> {
        val params = mapOf(
            "page_index" to pageIndex,
            "page_size" to pageSize,
            "news_id" to newsId,
            "title" to title,
            "max_id" to AdEventTools.maxIdFor(pageIndex, "fetchRelateNews"),
        )
        val method = Method.POST
        val pathList = arrayListOf(Pair("path", "news/related"))
        if (params != null) {
            // For example, pageIndex 3 adds ("page", "3") to the tracking pairs.
            val pageValue = params["page_index"]
            if (pageValue != null) {
                val pageText = pageValue.toString()
                ParamUtils.addPair("page", pageText, pathList)
            }
        }
        val pathPairs = pathList.toTypedArray()
        AppServices.eventTracker().logEvent("api_request", *pathPairs)

        val url = if (useTestServer) {
            "http://api-test.example/news/related"
        } else {
            "https://api.example/news/related"
        }

        val body = LinkedHashMap<String, Any?>()
        if (params != null) {
            body.putAll(params)
        }
        // Set after the params, so "path" always holds this endpoint.
        body["path"] = "news/related"

        val userInfo = AppServices.session().userInfo()
        val userId = userInfo?.userId
        val allFields = linkedMapOf(
            "user_id" to userId,
            "device_id" to AppServices.deviceIds().deviceId(),
            "auth_id" to AppServices.session().authId(),
            "user_pseudo_id" to AppServices.deviceIds().userPseudoId(),
            "pkg" to ViewUtils.packageName(),
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit),
        )
        // Request params are added after the base fields, so a shared key would take the param's
        // value.
        if (params != null) {
            allFields.putAll(params)
        }

        val cacheKey = ViewUtils.buildCacheKey("news/related", "/", "_", StringBuilder(), '_')
        val request = ViewUtils.obtainManager(cacheKey, body, "getInstance(...)")

        // Only fields with a value are sent.
        val query = allFields.filterValues { it != null }.mapValues { it.value.toString() }
        val requestPairs = arrayListOf(Pair("path", url)).toTypedArray()

        val powerManager = context.getSystemService("power") as PowerManager
        // Level 1 is the partial wake lock, which keeps the CPU running. The 10000 ms timeout
        // releases it, and no reference is kept to release it sooner.
        if (powerManager.isWakeLockLevelSupported(1)) {
            powerManager.newWakeLock(1, "zn:netWakeLock").acquire(10000L)
        }

        val headers = Headers.create()
        headers.add("User-Agent", AppUtils2.ensureUserAgent())

        // Both flags are fixed to false for this request.
        val trackEvents = false
        val requestFlag = false

        // Makes at most two attempts. The first is sent at once and the second after 2000 ms. An
        // empty body or one that cannot be parsed counts as a failed attempt.
        val result: Result<NetworkNewsResponse> = run {
            var retries = 2
            var delayMs = 0L
            var response: String? = null
            while (retries > 0) {
                delay(delayMs)
                if (trackEvents) {
                    EventHelper.track(TrackerProvider.get(), "api_request", *requestPairs)
                }
                val net = NetRequest(request, context, url, method, headers, query, verbose, requestFlag, 4)
                response = withContext(Dispatchers.IO, net) as String
                val logger = AppLog.logger
                logger.debug(
                    ParamUtils.finishLogMessage(
                        ParamUtils.startLogMessage(logger, "NetManager", "Request: url = ", url, " params="),
                        query,
                        " \nResponse: ",
                        response,
                    )
                )
                // An empty body skips parsing and goes straight to the next attempt.
                if (response.length > 0) {
                    // A parse exception is logged with the raw body and becomes null, so it leads
                    // to a retry instead of being thrown.
                    val parsed = try {
                        val adapter = JsonConfig.instance.adapterFor(NetworkNewsResponse::class.java)
                        adapter.parse(response)
                    } catch (e: Exception) {
                        ErrorLogger.logFailure("content", response, e)
                        null
                    }
                    if (parsed != null) {
                        return@run Result.success(parsed)
                    }
                }
                retries = retries - 1
                delayMs = 2000L
            }

            if (response != null && response.length != 0) {
                if (trackEvents) {
                    val errorPairs = requestPairs.toMutableList()
                    val tracker = ParamUtils.addPairForTracking("result", response, errorPairs)
                    EventHelper.track(tracker, "api_request_error", *errorPairs.toTypedArray())
                }
            } else {
                if (trackEvents) {
                    EventHelper.track(TrackerProvider.get(), "api_request_null", *requestPairs)
                }
            }
            // Reached only after both attempts fail; the last response body is passed on.
            ParamUtils.failureOf(response)
        }

        // Called for both success and failure, so every request is finished.
        RequestTracker.finish(cacheKey)
        if (result.isFailure) {
            val errorPairs = pathPairs.toMutableList()
            // Uses an empty string when the failure has no message.
            val message = result.exceptionOrNull()?.message ?: ""
            val tracker = ViewUtils.addPairForEvent("result", message, errorPairs)
            tracker.logEvent("api_request_error", *errorPairs.toTypedArray())
        }
        // On success the items list is returned, or an empty list when data or items is missing.
        // An empty result still logs "api_request_null" but is not a failure.
        return result.map { newsResponse ->
            val data = newsResponse.data
            if (data != null) {
                val items = data.items as Collection<*>?
                if (items == null || items.isEmpty()) {
                    AppServices.eventTracker().logEvent(
                        "api_request_null",
                        Pair("path", "news/related"),
                        Pair("page", pageIndex.toString()),
                    )
                }
            }
            // Runs even when data is null, so null is passed as the stored max id.
            AdEventTools.saveMaxId("fetchRelateNews", data?.maxId)
            data?.items ?: emptyList<Any?>()
        }
    }
}
