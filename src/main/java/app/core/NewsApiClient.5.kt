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

/**
 * Main class responsible for handling API communication with the news backend service.
 */
class NewsApiClient(
    @JvmField val context: Context,
    @JvmField val useTestServer: Boolean,
    @JvmField val verbose: Boolean,
    @JvmField val languageProvider: (Unit) -> Any?
) {

    /**
     * Search news articles by keyword
     *
     * @param keyWord Search term to find relevant news articles
     * @param pageIndex Current page number for pagination
     * @param pageSize Number of items to fetch per page
     * @return List of news content items matching the search criteria, or a failure when every attempt failed
     */
    suspend fun searchNews(
        keyWord: String,
        pageIndex: Int,
        pageSize: Int
    ): Result<List<NewsContent>> {
        val requestMethod = Method.POST

        // API endpoint path for news search
        val searchEndpoint = "news/search"

        // Prepare request parameters
        val requestParams = mapOf(
            "key_word" to keyWord,
            "page_index" to pageIndex,
            "page_size" to pageSize,
            "max_id" to CacheTools.getMaxId(pageIndex, "searchNews")
        )

        // Prepare additional metadata for telemetry
        val trackingData = arrayListOf("path" to searchEndpoint)
        requestParams["page_index"]?.toString()?.let { trackingData.add("page" to it) }
        // The same pairs are reused in the error event, so it carries the same path and page.
        val trackingPairs = trackingData.toTypedArray()
        GlobalVariables.eventTracker().logEvent("api_request", *trackingPairs)

        // Construct full URL
        val targetUrl = if (useTestServer) {
            "http://news-test.example/news/search"
        } else {
            "https://api.news.example/news/search"
        }

        // Prepare all parameters including path information for tracker
        val updatedParams = LinkedHashMap<String, Any?>()
        updatedParams.putAll(requestParams)
        // The path goes only into the map given to netManager, not into the request parameters.
        updatedParams["path"] = searchEndpoint

        // Get user info for additional request data
        val user = GlobalVariables.session().currentUser()

        // Prepare request parameters with all required values
        val headers = mutableMapOf<String, Any?>(
            "user_id" to user?.userId,
            "device_id" to GlobalVariables.deviceIdProvider().deviceId(),
            "auth_id" to GlobalVariables.session().authId(),
            "user_pseudo_id" to GlobalVariables.deviceIdProvider().userPseudoId(),
            "pkg" to ViewUtils.packageName(),
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider.invoke(Unit)
        )
        // The search parameters travel in the same string map as the identity fields.
        headers.putAll(requestParams)
        val vmTag = ViewUtils.requestKey(searchEndpoint, "/", "_", StringBuilder(), '_')
        val netManager = ViewUtils.netManager(vmTag, updatedParams, "getInstance(...)")

        // Keep only the non-null parameters, as strings
        val requestHeaders = headers.filterValues { it != null }.mapValues { it.value.toString() }

        // Acquire wake lock to prevent device from sleeping during network operation
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // When partial wake locks are unsupported, the request still runs, just without a lock.
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            val wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock"
            )
            // The 10 s timeout releases the lock on its own, which covers both attempts plus the 2
            // s gap.
            wakeLock.acquire(10 * 1000L)
        }

        // Prepare request headers for the HTTP request
        val headers1 = Headers.create()
        headers1.add("User-Agent", UserAgentProvider.userAgent())

        // Perform API request with up to 2 attempts, 2 seconds apart
        var retryAttempts = 2
        var retryDelay = 0L
        var responseText: String? = null
        var responseResult: Result<NetworkNewsResponse>? = null

        // An empty body or one that fails to parse uses up an attempt; only a parsed response
        // stops the loop early.
        while (retryAttempts > 0) {
            // The first attempt runs without waiting; each later attempt waits 2000 ms, so two
            // attempts add at most 2 s of delay.
            delay(retryDelay)

            // Execute network request
            val body = withContext(Dispatchers.IO) {
                NetRequest.execute(
                    netManager,
                    context,
                    targetUrl,
                    requestMethod,
                    headers1,
                    requestHeaders,
                    verbose,
                    false
                )
            }
            // Holds the last raw body, which becomes the failure message when no attempt parses.
            responseText = body
            AppLogger.tag("NetManager")
                .debug("Request: url = $targetUrl params=$requestHeaders \nResponse: $body")

            // Only process non-empty responses
            if (body.isNotEmpty()) {
                val parsedResponse = try {
                    JsonConfig.json.adapter(NetworkNewsResponse::class.java).fromJson(body)
                } catch (exception: Exception) {
                    // Log parsing errors and retry if attempts remain
                    ErrorLogger.report("content", body, exception)
                    // Parse errors are reported and treated like an empty body, so the loop moves
                    // on to the next attempt.
                    null
                }
                if (parsedResponse != null) {
                    responseResult = Result.success(parsedResponse)
                    break
                }
            }

            retryAttempts -= 1
            retryDelay = 2000L
        }

        // Request failed after all attempts
        val result = responseResult ?: Result.failure(Exception(responseText))
        // Runs on both success and failure.
        RequestLogger.finish(vmTag)

        if (result.isFailure) {
            val errorData = trackingPairs.toMutableList()
            val message = result.exceptionOrNull()?.message ?: ""
            errorData.add("result" to message)
            GlobalVariables.eventTracker().logEvent("api_request_error", *errorData.toTypedArray())
        }

        // Runs only on success; a null data block yields an empty list without logging an
        // empty-response event.
        return result.map { newsResponse ->
            val responseBody = newsResponse.data

            // Track empty responses
            if (responseBody != null && responseBody.items.isNullOrEmpty()) {
                GlobalVariables.eventTracker().logEvent(
                    "api_request_null",
                    "path" to "news/search",
                    "page" to pageIndex.toString()
                )
            }
            // Stored under the same "searchNews" key that getMaxId reads; a null data block stores
            // a null max id.
            CacheTools.saveMaxId("searchNews", responseBody?.maxId)

            // Return news items or empty list
            responseBody?.items ?: emptyList()
        }
    }

    companion object {
        @JvmField
        val cache = ConcurrentHashMap<String, Any>()
    }
}
