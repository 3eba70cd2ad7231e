package app.core

import android.content.Context
import android.os.PowerManager
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import info.garlalix.news.datasource.network.model.NetworkDefaultResult
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class NewsApiClient(
    val context: Context,
    val useTestServer: Boolean,
    val verbose: Boolean,
    val languageProvider: (Unit) -> Any?
) {
    companion object {
        @JvmField
        val cache = ConcurrentHashMap<String, Any>()
    }

    // Reports a news view and returns the parsed server reply; the request is tried twice, 2 s apart.
    suspend fun viewNews(
        newsId: Long,
        language: String
    ): Result<NetworkDefaultResult> {
        val params: Map<String, Any?>? = mapOf("language" to language, "news_id" to newsId)
        val method = Method.POST
        val apiName = "news/view"

        val logParams = arrayListOf<Pair<String, Any?>>("path" to apiName)
        params?.get("page_index")?.toString()?.let { logParams.add("page" to it) }
        val logArray = logParams.toTypedArray()
        AppServices.analytics().logEvent("api_request", *logArray)

        val url = if (useTestServer) "http://staging.example/news/view"
        else "https://api.example/news/view"

        val bodyParams = LinkedHashMap<String, Any?>()
        params?.let { bodyParams.putAll(it) }
        bodyParams["path"] = apiName

        val requestParams = mutableMapOf(
            "user_id" to AppServices.account().userInfo()?.userId,
            "device_id" to AppServices.deviceIds().deviceId(),
            "auth_id" to AppServices.account().authId(),
            "user_pseudo_id" to AppServices.deviceIds().pseudoId(),
            "pkg" to AppInfo.packageName(),
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        )
        // These keys are added last, so they replace any shared field with the same name. Here
        // "language" from the argument wins over languageProvider.
        if (params != null) {
            requestParams.putAll(params)
        }

        // For "news/view" this gives the tag "news_view_", which finish() uses to close the same
        // entry.
        val requestTag = apiName.replace("/", "_") + '_'
        RequestRegistry.start(requestTag, bodyParams)
        val netManager = NetManager.getInstance()
        val appContext = context

        // Null values are dropped, the rest is sent as strings.
        val stringParams = requestParams
            .filterValues { it != null }
            .mapValues { it.value.toString() }

        val eventParams = arrayListOf<Pair<String, Any?>>("path" to url).toTypedArray()

        val powerManager = appContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            // The timed acquire holds the wake lock for at most 10 s.
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }

        val headers = Headers.create()
        headers.add("User-Agent", UserAgentProvider.userAgent())

        val trackEvents = false
        val cacheEnabled = false
        var retriesLeft = 2
        var retryDelay = 0L
        var response: String? = null
        var outcome: Result<NetworkDefaultResult>

        // Two attempts at most: the first runs at once, the second after 2000 ms. The loop ends on
        // the first body that parses to a non-null result, or once retriesLeft reaches 0.
        while (true) {
            if (retriesLeft <= 0) {
                if (!response.isNullOrEmpty()) {
                    if (trackEvents) {
                        val errorParams = eventParams.toMutableList()
                        errorParams.add("result" to response)
                        EventTracker.get().track("api_request_error", *errorParams.toTypedArray())
                    }
                } else {
                    if (trackEvents) {
                        EventTracker.get().track("api_request_null", *eventParams)
                    }
                }
                // The exception message is the last response body, which may be null or empty.
                outcome = Result.failure(Exception(response))
                break
            }

            delay(retryDelay)
            if (trackEvents) {
                EventTracker.get().track("api_request", *eventParams)
            }
            val body = withContext(Dispatchers.IO) {
                netManager.requestString(appContext, url, method, headers, stringParams, verbose, cacheEnabled)
            }
            response = body

            Logger.tag("NetManager")
            // auth_id is left out of the logged parameters.
            Logger.d("Request: url = $url params=${stringParams - "auth_id"} \nResponse: $body")

            // An empty body is not parsed and counts as a failed attempt.
            if (body.length > 0) {
                // A parse error is reported and treated like a null result, so it also uses up an
                // attempt.
                val parsed = try {
                    JsonParser.instance.adapter(NetworkDefaultResult::class.java).fromJson(body)
                } catch (e: Exception) {
                    ErrorLog.report("content", body, e)
                    null
                }
                if (parsed != null) {
                    outcome = Result.success(parsed)
                    break
                }
            }

            retriesLeft--
            retryDelay = 2000L
        }

        // This is reached after both success and failure, because the loop only exits through
        // break.
        RequestRegistry.finish(requestTag)

        if (outcome.isFailure) {
            val errorParams = logArray.toMutableList()
            // A null message is logged as an empty string.
            val message = outcome.exceptionOrNull()?.message ?: ""
            errorParams.add("result" to message)
            AppServices.analytics().logEvent("api_request_error", *errorParams.toTypedArray())
        }
        return outcome
    }
}
