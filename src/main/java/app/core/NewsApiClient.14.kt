package app.core

import android.content.Context
import android.os.PowerManager
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import info.garlalix.news.datasource.network.model.NetworkDefaultResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

class NewsApiClient(
    val context: Context,
    val useTestServer: Boolean,
    val verbose: Boolean,
    val languageProvider: (Unit) -> Any?
) {

    suspend fun followTags(tags: String): Result<NetworkDefaultResult> {
        val path = "tag/follow"
        return postHttp(path, mapOf("tags" to tags))
    }

    // Posts the common device and user parameters plus the given ones to the API path,
    // retrying until the response parses or the retries run out.
    private suspend inline fun postHttp(
        path: String,
        params: Map<String, Any?>?,
        sync: Boolean = false,
        trackEvents: Boolean = false
    ): Result<NetworkDefaultResult> {
        val method = Method.POST
        val list = arrayListOf<Pair<String, Any?>>("path" to path)
        // The analytics event reports page_index under the key "page". It is sent only when the
        // caller gives one.
        params?.get("page_index")?.toString()?.let {
            list.add("page" to it)
        }
        val analyticsParams = list.toTypedArray()
        AppServices.analytics().logEvent("api_request", *analyticsParams)

        val url = if (useTestServer) "http://test.api-host.example/$path"
                else "https://api.api-host.example/$path"
        val allQuery = LinkedHashMap<String, Any?>().apply {
            if (params != null) {
                putAll(params)
            }
            // Added after the caller's params, so "path" always holds the real path even if params
            // has that key.
            put("path", path)
        }

        val data = linkedMapOf<String, Any?>(
                "user_id" to AppServices.loginService().currentUser()?.userId,
                "device_id" to AppServices.deviceService().deviceId(),
                "auth_id" to AppServices.loginService().authId(),
                "user_pseudo_id" to AppServices.deviceService().userPseudoId(),
                "pkg" to ViewUtils.getAppPackageName(),
                "device_time" to System.currentTimeMillis(),
                "language" to languageProvider(Unit)
        ).apply {
            if (params != null) {
                putAll(params)
            }
        }

        val ptag = ViewUtils.buildUniqueKey(path, "/", "_", StringBuilder(), '_')
        val netManager: NetManager = ViewUtils.requestNetManager(ptag, allQuery, "getInstance(...)")
        val context = context
        // Null values such as a missing user_id are dropped, not sent as the text "null". Caller
        // params were put in last, so they override the common fields on the same key.
        val body = data.filterValues { it != null }.mapValues { it.value.toString() }
        val eventParams = arrayListOf<Pair<String, Any?>>("path" to url).toTypedArray()

        // Keep the CPU awake for the duration of the request.
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            // The timed acquire lets the lock release itself after 10 s. It is skipped on devices
            // without partial wake lock support.
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }

        val headers = Headers.create()
        headers.add("User-Agent", UserAgentProvider.userAgent())

        var retryTimes = MAX_RETRY_TIME
        var retryDelay = 0L
        var response: String? = null
        val result: Result<NetworkDefaultResult>
        // With MAX_RETRY_TIME at 2 there are two attempts: one right away and one 2000 ms later.
        // After that the else branch reports the last response as the failure.
        while (true) {
            if (retryTimes > 0) {
                delay(retryDelay)
                if (trackEvents) {
                    RemoteAnalytics.get().trackEvent("api_request", *eventParams)
                }
                response = withContext(Dispatchers.IO) {
                    netManager.requestString(context, url, method, headers, body, verbose, sync)
                }
                Logger.tag("NetManager")
                Logger.d("Request: url = $url params=$body \nResponse: $response")
                if (response.isNotEmpty()) {
                    // A parse error is logged and turned into null, so it retries like an empty
                    // response.
                    val parsed = try {
                        JsonConverter.instance.adapter(NetworkDefaultResult::class.java).fromJson(response)
                    } catch (e: Exception) {
                        ErrorLogger.log("content", response, e)
                        null
                    }
                    if (parsed != null) {
                        result = Result.success(parsed)
                        break
                    }
                }
                // Empty or unparseable response: retry after a delay.
                retryTimes--
                retryDelay = TECH_FAILED_RETRY_DELAY
            } else {
                if (!response.isNullOrEmpty()) {
                    if (trackEvents) {
                        val errorParams = eventParams.toMutableList()
                        errorParams.add("result" to response)
                        RemoteAnalytics.get().trackEvent("api_request_error", *errorParams.toTypedArray())
                    }
                } else {
                    if (trackEvents) {
                        RemoteAnalytics.get().trackEvent("api_request_null", *eventParams)
                    }
                }
                // The exception message is the raw response text, or null when nothing came back.
                result = Result.failure(Exception(response))
                break
            }
        }

        RequestRegistry.remove(ptag)
        if (result.isFailure) {
            val errorParams = analyticsParams.toMutableList()
            // A null failure message is logged as an empty string.
            errorParams.add("result" to (result.exceptionOrNull()?.message ?: ""))
            AppServices.analytics().logEvent("api_request_error", *errorParams.toTypedArray())
        }
        return result
    }

    companion object {
        private const val MAX_RETRY_TIME = 2

        private const val TECH_FAILED_RETRY_DELAY = 2000L

        @JvmField
        val cache = ConcurrentHashMap<String, Any>()
    }

}
