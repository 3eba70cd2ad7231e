package app.core

import android.content.Context
import android.os.PowerManager
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import info.garlalix.news.datasource.network.model.NetworkNewsResponse
import java.util.concurrent.ConcurrentHashMap
import app.core.mv

class NewsApiClient(
    private val context: Context,
    private val useTestServer: Boolean,
    private val verbose: Boolean,
    private val languageProvider: (Unit) -> String
) {

    companion object {
        val cache = ConcurrentHashMap<Any, Any>()
    }

    // Network Call: For You Page
    suspend fun loadForYouPage(page: Int, pageSize: Int, refreshCount: Int, category: String, entity: String, keyword: String): Result<List<Any?>> {
        val params = mapOf(
            "page_index" to page,
            "page_size" to pageSize,
            "max_id" to UtilConfig.getCachedString(page, "fetchForYou"),
            "level1" to category,
            "level2" to entity,
            "level3" to keyword,
            "refresh_count" to refreshCount
        )

        val eventParams = arrayListOf(Pair("path", "news/foryou"))
        params["page_index"]?.toString()?.let { eventParams.add(Pair("page", it)) }
        val eventPairs = eventParams.toTypedArray()
        AppServices.analytics().sendEvent("api_request", *eventPairs)

        val url = if (useTestServer) {
            "http://staging.service.example/news/foryou"
        } else {
            "https://api.service.example/news/foryou"
        }

        val baseParams = LinkedHashMap<String, Any?>()
        baseParams.putAll(params)
        baseParams["path"] = "news/foryou"

        val numericParams = mutableMapOf<String, Any?>(
            "user_id" to AppServices.userSession().currentUser()?.userId,
            "device_id" to AppServices.userIdentityProvider().deviceId(),
            "auth_id" to AppServices.userSession().authId(),
            "user_pseudo_id" to AppServices.userIdentityProvider().pseudoUserId(),
            "pkg" to ViewUtils.getAppPackageName(),
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        )
        // Request parameters are added last, so on a key clash they override the identity values
        // above.
        numericParams.putAll(params)

        val _uniqueKey = ViewUtils.buildUniqueKey(
            "news/foryou",
            "/",
            "_",
            StringBuilder(),
            '_'
        )
        val netManager = ViewUtils.requestNetManager(_uniqueKey, baseParams, "getInstance(...)")

        // Null values are dropped rather than sent as "null". For example, max_id is absent when
        // nothing is cached for the page, and user_id is absent with no signed-in user. Everything
        // else is sent as text, so page 2 becomes "2".
        val cleanParams = numericParams.filterValues { it != null }.mapValues { it.value.toString() }
        val pathPairs = arrayListOf(Pair("path", url)).toTypedArray()

        // Keep the CPU awake while the request runs
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            // The 10 s timeout releases the lock on its own, because it is never released
            // explicitly here.
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }

        val headers = Headers.create()
        headers.add("User-Agent", UserAgentProvider.userAgent())

        // Up to two attempts, the second one after a 2 s pause
        var attempts = 2
        var delayTime = 0L
        val reportEvents = false
        var responseStr: String? = null
        var result: NetworkNewsResponse? = null

        // At most two requests run. The first has no delay and the second waits 2000 ms. An empty
        // body or an unparseable one both lead to the retry.
        while (attempts > 0) {
            DelayHelper.delay(delayTime)

            if (reportEvents) {
                Analytics2.report(UtilConfigHolder.getUtilConfig(), "api_request", *pathPairs)
            }

            val response = ApiClientExecutor.execute(
                mv.b,
                NetRequest(netManager, context, url, Method.POST, headers, cleanParams, verbose, false, 4)
            ) as String
            responseStr = response

            Logger.log("NetManager", "Request: url = $url params=$cleanParams \nResponse: $response")

            if (response.isNotEmpty()) {
                result = try {
                    JsonProvider.parser.adapter(NetworkNewsResponse::class.java).fromJson(response)
                } catch (e: Exception) {
                    ErrorLogger.logFailure("content", response, e)
                    null
                }

                // A parsed body ends the loop at once. responseStr still holds the last raw body
                // for the failure path.
                if (result != null) break
            }

            attempts--
            delayTime = 2000L
        }

        val _response: Result<NetworkNewsResponse> = if (result != null) {
            Result.success(result)
        } else {
            if (!responseStr.isNullOrEmpty()) {
                if (reportEvents) {
                    val errorParams = pathPairs.toMutableList()
                    errorParams.add(Pair("result", responseStr))
                    Analytics2.report(UtilConfigHolder.getUtilConfig(), "api_request_error", *errorParams.toTypedArray())
                }
            } else if (reportEvents) {
                Analytics2.report(UtilConfigHolder.getUtilConfig(), "api_request_null", *pathPairs)
            }
            // The failure message is the last raw body. If both attempts came back null, the
            // message is null, and it is reported as "" below.
            Result.failure(Exception(responseStr))
        }

        // The key is released on both the success and failure paths, before the error event is
        // sent.
        RequestKeys.release(_uniqueKey)

        if (_response.isFailure) {
            val errorParams = eventPairs.toMutableList()
            val message = _response.exceptionOrNull()?.message ?: ""
            errorParams.add(Pair("result", message))
            AppServices.analytics().sendEvent("api_request_error", *errorParams.toTypedArray())
        }

        return _response.map { resp ->
            val data = resp.data
            // The null event fires only when data exists with no content. A missing data object
            // yields an empty list with no event.
            if (data != null && data.content.isNullOrEmpty()) {
                AppServices.analytics().sendEvent("api_request_null", Pair("path", "news/foryou"), Pair("page", page.toString()))
            }
            // The next page's max_id comes from this value. A missing data object stores null.
            UtilConfig.putCachedString("fetchForYou", data?.maxId)
            data?.content ?: emptyList()
        }
    }

}
