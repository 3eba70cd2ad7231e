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
    @JvmField val appContext: Context,
    @JvmField val useTestServer: Boolean,
    @JvmField val verbose: Boolean,
    @JvmField val languageProvider: (Unit) -> Any?
) {

    companion object {
        @JvmField
        val cache = ConcurrentHashMap<String, Any>()
    }

    suspend fun updateUser(token: String?): Result<NetworkDefaultResult> {
        // A null token is left out of the request body, because null values are filtered before
        // sending.
        val payload = mapOf("fcm_token" to token)
        return worker(
            path = "user/update",
            method = Method.POST,
            payload = payload,
            useCache = false
        )
    }

    /**
     * Reified T lets the parser adapter be looked up from T::class.java.
     */
    private suspend inline fun <reified T : Any> worker(
        path: String,
        method: Method,
        payload: Map<String, Any?>?,
        useCache: Boolean = false,
        reportEvents: Boolean = false
    ): Result<T> {
        val loggerParams = arrayListOf("path" to path)
        payload?.get("page_index")?.toString()?.let { loggerParams.add("page" to it) }
        val loggerArray = loggerParams.toTypedArray()
        AppServices.analytics().track("api_request", *loggerArray)

        val url = if (useTestServer) {
            "http://staging.example/$path"
        } else {
            "https://service.example/$path"
        }
        val params = LinkedHashMap<String, Any?>().apply {
            if (payload != null) {
                putAll(payload)
            }
            put("path", path)
        }
        val commonParams = mutableMapOf<String, Any?>(
            "user_id" to AppServices.userRepository().getUserInfo()?.userId,
            "device_id" to AppServices.deviceInfo().getDeviceId(),
            "auth_id" to AppServices.userRepository().getAuthId(),
            "user_pseudo_id" to AppServices.deviceInfo().getUserPseudoId(),
            "pkg" to getAppPackageName(),
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        )
        if (payload != null) {
            // Payload entries overwrite common fields that have the same key.
            commonParams.putAll(payload)
        }
        // For example, "user/update" gives the key "user_update_".
        val cacheKey = path.replace("/", "_") + '_'
        cache[cacheKey] = params

        val netManager = NetManager.getInstance()
        // Null values are dropped and the rest are sent as strings, so device_time goes out as
        // decimal digits.
        val requestBody = commonParams.filterValues { it != null }.mapValues { it.value.toString() }
        val urlLogParams = arrayListOf("path" to url).toTypedArray()

        // Keep the CPU awake for a while so the request can finish.
        val powerManager = appContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            // The timed acquire releases the lock by itself after 10 seconds.
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }

        val headers = Headers.create()
        headers.add("User-Agent", UserAgentProvider.getUserAgent())

        var bean: String? = null
        var result: T? = null
        var retryCount = 2
        val waitMills = 2 * 1000L
        // Two attempts at most. The first pass leaves retryCount at 1 and sends at once. The
        // second leaves it at 0 and waits 2000 ms first.
        while (retryCount-- > 0) {
            if (retryCount < 1) {
                delay(waitMills)
            }
            if (reportEvents) {
                RemoteAnalytics.get().logEvent("api_request", *urlLogParams)
            }
            bean = withContext<String>(Dispatchers.Default) {
                netManager.requestNet(appContext, url, method, headers, requestBody, verbose, useCache)
            }
            val logger = AppLog.tree
            logger.tag("NetManager")
            logger.debug("Request: url = $url params=$requestBody \nResponse: $bean")
            // An empty body skips parsing and goes on to the retry. A body that fails to parse is
            // reported and also retried.
            if (bean.length > 0) {
                result = try {
                    JsonProvider.parser.adapter(T::class.java).fromJson(bean)
                } catch (e: Exception) {
                    ErrorReporter.report("content", bean, e)
                    null
                }
                if (result != null) {
                    break
                }
            }
        }

        val outcome: Result<T> = if (result != null) {
            Result.success(result)
        } else {
            if (!bean.isNullOrEmpty()) {
                if (reportEvents) {
                    val errorParams = urlLogParams.toMutableList()
                    errorParams.add("result" to bean)
                    RemoteAnalytics.get().logEvent("api_request_error", *errorParams.toTypedArray())
                }
            } else if (reportEvents) {
                RemoteAnalytics.get().logEvent("api_request_null", *urlLogParams)
            }
            // The exception message is the raw response body, which is null if no response came
            // back.
            Result.failure(Exception(bean))
        }
        // The entry is removed whether the request succeeded or failed.
        cache.remove(cacheKey)
        if (outcome.isFailure) {
            val errorParams = loggerArray.toMutableList()
            errorParams.add("result" to (outcome.exceptionOrNull()?.message ?: ""))
            AppServices.analytics().track("api_request_error", *errorParams.toTypedArray())
        }
        return outcome
    }
}
