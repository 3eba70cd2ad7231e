package app.core

import android.content.Context
import android.os.PowerManager
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import info.garlalix.news.datasource.network.model.NetworkSourceCheckResponse
import info.garlalix.news.datasource.network.model.NetworkUserInfo
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class NewsApiClient(
    @JvmField val context: Context,
    @JvmField val useTestServer: Boolean,
    @JvmField val verbose: Boolean,
    @JvmField val languageProvider: (Unit) -> String?,
) {
    companion object {
        @JvmField
        val cache = ConcurrentHashMap<String, Any>()
    }

    /**
     * Posts the given sids to the source list check endpoint and returns the parsed response's
     * data, or a failure whose message is the last raw body.
     */
    suspend fun fetchSourceList(sids: String): Result<Any?> {
        val paramsMap: Map<String, Any?>? = mapOf("sids" to sids)
        val method = Method.POST
        val url = "source/list_check"
        val extras = arrayListOf<Pair<String, Any?>>("path" to "source/list_check")
        if (paramsMap != null) {
            paramsMap["page_index"]?.toString()?.let { extras.add("page" to it) }
        }
        val extrasArray = extras.toTypedArray()
        val domain = "api_request"
        AppServices.analytics().logEvent(domain, *extrasArray)
        val doMain = if (useTestServer) {
            "http://news-test.example/source/list_check"
        } else {
            "https://api.news.example/source/list_check"
        }
        val stat = LinkedHashMap<String, Any?>()
        if (paramsMap != null) {
            stat.putAll(paramsMap)
        }
        stat["path"] = "source/list_check"
        val userInfo: NetworkUserInfo? = AppServices.session().userInfo()
        val publicParams = mutableMapOf(
            "user_id" to userInfo?.userId,
            "device_id" to AppServices.identityProvider().deviceId(),
            "auth_id" to AppServices.session().authId(),
            "user_pseudo_id" to AppServices.identityProvider().userPseudoId(),
            "pkg" to AppInfo.packageName(),
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit),
        )
        if (paramsMap != null) {
            // Request-specific params go in last, so they override any public param with the same
            // key.
            publicParams.putAll(paramsMap)
        }

        // For example, "source/list_check" becomes "source_list_check_", the key later passed to
        // RequestTracker.finish.
        val requestTag = "${url.replace("/", "_")}_"
        RequestTracker.start(requestTag, stat)
        val netManager = NetManager.getInstance()
        // Drop null values and send the rest as strings
        val requestParams = publicParams.filterValues { it != null }.mapValues { it.value.toString() }
        val traceArgs = arrayListOf<Pair<String, Any?>>("path" to doMain).toTypedArray()

        // Keep the CPU awake for up to 10 s while the request runs
        val powerManager = context.getSystemService("power") as PowerManager
        if (powerManager.isWakeLockLevelSupported(1)) {
            // Level 1 is a partial wake lock. The timed acquire releases itself after 10 s, so
            // there is no explicit release.
            powerManager.newWakeLock(1, "zn:netWakeLock").acquire(10000L)
        }
        val headers = Headers.create()
        headers.add("User-Agent", UserAgentProvider.get())

        val trackEvents = false
        val ignoreCache = false
        var retries = 2
        var delayMillis = 0L
        var response: String? = null
        var result: Result<NetworkSourceCheckResponse>? = null
        // Up to two attempts, the second one 2 s after the first
        while (retries > 0) {
            delay(delayMillis)
            if (trackEvents) {
                EventStats.get().logEvent(domain, *traceArgs)
            }
            val body: String = withContext(Dispatchers.IO) {
                RequestExecutor.execute(netManager, context, doMain, method, headers, requestParams, verbose, ignoreCache)
            }
            response = body
            AppLog.tag("NetManager").d("Request: url = $doMain params=$requestParams \nResponse: $body")
            // An empty body or one that fails to parse uses up an attempt. Only a non-null parse
            // ends the loop early.
            if (body.isNotEmpty()) {
                val parsed = try {
                    MoshiProvider.instance.adapter(NetworkSourceCheckResponse::class.java).fromJson(body)
                } catch (e: Exception) {
                    // A parse error is reported with the raw body and then treated like an empty
                    // response, so the request is retried.
                    CrashReporter.report("content", body, e)
                    null
                }
                if (parsed != null) {
                    result = Result.success(parsed)
                    break
                }
            }
            retries--
            delayMillis = 2000L
        }

        val finalResult = result ?: run {
            if (!response.isNullOrEmpty()) {
                if (trackEvents) {
                    val list = traceArgs.toMutableList()
                    list.add("result" to response)
                    EventStats.get().logEvent("api_request_error", *list.toTypedArray())
                }
            } else {
                if (trackEvents) {
                    EventStats.get().logEvent("api_request_null", *traceArgs)
                }
            }
            // When every attempt returned an empty body, the exception message is null, and the
            // analytics event below records "" instead.
            Result.failure<NetworkSourceCheckResponse>(Exception(response))
        }

        // Tracking finishes only after all retries, so it spans the whole call including the 2 s
        // delay.
        RequestTracker.finish(requestTag)
        if (finalResult.isFailure) {
            val list = extrasArray.toMutableList()
            val message = finalResult.exceptionOrNull()?.message ?: ""
            list.add("result" to message)
            AppServices.analytics().logEvent("api_request_error", *list.toTypedArray())
        }
        return finalResult.map { it.data }
    }

}
