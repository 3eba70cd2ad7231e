package app.core

import android.content.Context
import android.os.PowerManager
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import info.garlalix.news.datasource.network.model.NetworkUserInfoResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

class NewsApiClient(
    private val context: Context,
    private val useTestServer: Boolean,
    private val isDebug: Boolean,
    private val languageProvider: (Unit) -> String?,
) {
    companion object {
        private const val BASE_URL = "https://api.contentsvc.example/"

        private const val DEBUG_BASE_URL = "http://staging.contentsvc.example/"

        private val cache = ConcurrentHashMap<String, CacheEntity>()
    }

    suspend fun deleteUser(
        authId: String? = null,
        signInProvider: String? = null,
    ): Result<NetworkUserInfoResponse> {
        // Null arguments are left out of the map, so the common auth_id from the account is sent
        // in their place.
        val params =
            buildMap<String, Any?> {
                authId?.let { put("auth_id", it) }
                signInProvider?.let { put("sign_in_provider", it) }
            }
        return postJson("user/delete", params, NetworkUserInfoResponse::class.java)
    }

    // Posts the request with the common fields added and retries it until the response parses.
    private suspend fun <T> postJson(
        path: String,
        params: Map<String, Any?>?,
        clazz: Class<T>,
    ): Result<T> {
        val method = Method.POST
        val eventParams = arrayListOf<Pair<String, Any?>>("path" to path)
        params?.get("page_index")?.toString()?.let { eventParams.add("page" to it) }
        val eParams = eventParams.toTypedArray()
        getEventLogger().logEvent("api_request", *eParams)
        val realUrl =
            (if (useTestServer) DEBUG_BASE_URL else BASE_URL) + path
        val trackedParams = LinkedHashMap<String, Any?>()
        if (params != null) {
            trackedParams.putAll(params)
        }
        // "path" goes only into the tracked map, not into the request params.
        trackedParams["path"] = path

        // 添加公共字段
        val realParams =
            mutableMapOf<String, Any?>(
                "user_id" to getAccount().getUserInfo()?.userId,
                "device_id" to getIdentityProvider().getDeviceId(),
                "auth_id" to getAccount().getAuthId(),
                "user_pseudo_id" to getIdentityProvider().getPseudoId(),
                "pkg" to ViewUtils.getAppPackageName(),
                "device_time" to System.currentTimeMillis(),
                "language" to languageProvider(Unit),
            )
        if (params != null) {
            // Caller params are merged last, so a key supplied by the caller replaces the common
            // field of the same name; deleteUser's auth_id overrides the account's.
            realParams.putAll(params)
        }
        val cacheKey = ViewUtils.buildUniqueKey(path, "/", "_", StringBuilder(), '_')
        val netManager = ViewUtils.requestNetManager(cacheKey, trackedParams)
        // Null values are dropped and the rest become strings; device_time, for example, is sent
        // as its decimal millisecond count.
        val stringParams = realParams.filterValues { it != null }.mapValues { it.value.toString() }
        val errorParams = arrayListOf<Pair<String, Any?>>("path" to realUrl).toTypedArray()

        // Keep the CPU awake for up to 10 seconds while the request runs
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            // With a timeout, the wake lock is released by the system after 10 s.
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }
        val headers = Headers.create()
        headers.add("User-Agent", getUserAgent())

        val logRequestEvents = false
        val useCache = false
        // At most two attempts. The first runs without waiting, and the second waits 2000 ms.
        var retries = 2
        var delayMs = 0L
        var response: String? = null
        val result: Result<T> =
            run {
                while (retries > 0) {
                    delay(delayMs)
                    if (logRequestEvents) {
                        getAnalytics().logEvent("api_request", *errorParams)
                    }
                    val body =
                        withContext(Dispatchers.IO) {
                            netManager.requestSync(context, realUrl, method, headers, stringParams, isDebug, useCache)
                        }
                    response = body
                    NetLogger.tag("NetManager")
                    NetLogger.d("Request: url = $realUrl params=$stringParams \nResponse: $body")
                    // An empty body or one that fails to parse counts as a failed attempt, and the
                    // loop retries it.
                    if (body.isNotEmpty()) {
                        val parsed =
                            try {
                                JsonConfig.moshi.adapter(clazz).fromJson(body)
                            } catch (e: Exception) {
                                ZPrint.parseApiResponse("content", body, e)
                                null
                            }
                        if (parsed != null) {
                            return@run Result.success(parsed)
                        }
                    }
                    retries--
                    delayMs = 2000L
                }
                if (!response.isNullOrEmpty()) {
                    if (logRequestEvents) {
                        val failureParams = errorParams.toMutableList()
                        failureParams.add("result" to response)
                        getAnalytics().logEvent("api_request_error", *failureParams.toTypedArray())
                    }
                } else {
                    if (logRequestEvents) {
                        getAnalytics().logEvent("api_request_null", *errorParams)
                    }
                }
                // The failure message is the last body received, which may be null or empty.
                Result.failure(Exception(response))
            }

        // This runs after both success and failure, because return@run leaves only the run block.
        RequestRegistry.release(cacheKey)
        if (result.isFailure) {
            val failureParams = eParams.toMutableList()
            // A missing message is logged as an empty string.
            failureParams.add("result" to (result.exceptionOrNull()?.message ?: ""))
            getEventLogger().logEvent("api_request_error", *failureParams.toTypedArray())
        }
        return result
    }
}
