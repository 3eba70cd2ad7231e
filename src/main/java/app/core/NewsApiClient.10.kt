package app.core

import android.content.Context
import android.os.PowerManager
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import info.garlalix.news.datasource.network.model.NetworkSourceDataResponse
import info.garlalix.news.datasource.network.model.NetworkSourceListResponse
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
        private val cache = ConcurrentHashMap<String, Any>()
    }

    // Fetches the incremental source list: builds the request parameters, sends the
    // request with retries and maps the parsed response to its data.
    suspend fun fetchSourceListIncr(
        lastUpdateTime: Long,
    ): Result<NetworkSourceDataResponse?> {
        val path = "source/list_incr"
        val method = Method.POST
        val params = mapOf<String, Any?>("last_update_time" to lastUpdateTime)
        val isApiRequest = false
        val useCache = false

        val trackPairs = mutableListOf("path" to path)
        params["page_index"]?.toString()?.let { trackPairs.add("page" to it) }
        val requestTrackPairs = trackPairs.toTypedArray()
        AppServices.tracker().sendEvent("api_request", *requestTrackPairs)

        val url = if (useTestServer) "http://test.backend.example/$path" else "https://api.backend.example/$path"

        val requestInfo = LinkedHashMap<String, Any?>()
        requestInfo.putAll(params)
        requestInfo["path"] = path

        val finalParams = linkedMapOf<String, Any?>(
            "user_id" to AppServices.userProvider().currentUser()?.userId,
            "device_id" to AppServices.delayHelper().deviceId(),
            "auth_id" to AppServices.userProvider().authId(),
            "user_pseudo_id" to AppServices.delayHelper().userPseudoId(),
            "pkg" to StringUtils.getAppPackageName(),
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit),
        )
        // Caller params go in last, so on a key clash they override the common device and user
        // fields.
        finalParams.putAll(params)

        // The request stays registered under this key until it has finished
        val requestKey = "${path.replace("/", "_")}_"
        RequestRegistry.register(requestKey, requestInfo)
        val netManager = NetManager.getInstance()

        // Entries whose value is null are dropped rather than sent as "null", and every remaining
        // value is sent as its string form.
        val safeParams = finalParams.filterValues { it != null }.mapValues { it.value.toString() }
        val resultPairs = mutableListOf("path" to url).toTypedArray()

        // Keep the CPU awake for a while so the request can finish
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            // The lock is acquired with a 10-second timeout and is never released by hand, so it
            // expires on its own. It is skipped on devices that do not support partial wake locks.
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }

        val headers = Headers.create()
        headers.add("User-Agent", UserAgentManager.ensureUserAgent())

        // Two attempts in all: the first goes out at once, the second after a 2000 ms pause.
        var attempts = 2
        var delayMs = 0L
        var response: String? = null
        var parsed: NetworkSourceListResponse? = null
        while (attempts > 0) {
            delay(delayMs)
            if (isApiRequest) {
                CommonEventTracker.report(AppContextProvider.lib(), "api_request", *resultPairs)
            }
            response = withContext(Dispatchers.IO) {
                NetRequests.execute(netManager, context, url, method, headers, safeParams, verbose, useCache)
            }
            AppLogger.tag("NetManager")
            // auth_id is left out of the logged params.
            AppLogger.d("Request: url = $url params=${safeParams - "auth_id"} \nResponse: $response")
            // An empty body or one that fails to parse counts as a failed attempt. A parse failure
            // is reported together with the raw body.
            if (response.isNotEmpty()) {
                parsed = try {
                    JsonParser.moshi.adapter(NetworkSourceListResponse::class.java).fromJson(response)
                } catch (exc: Exception) {
                    CrashReporter.reportWithExtra("content", response, exc)
                    null
                }
                if (parsed != null) {
                    break
                }
            }
            delayMs = 2000L
            attempts--
        }

        val result: Result<NetworkSourceListResponse> = if (parsed != null) {
            Result.success(parsed)
        } else {
            if (!response.isNullOrEmpty()) {
                if (isApiRequest) {
                    val errorPairs = resultPairs.toMutableList()
                    errorPairs.add("result" to response)
                    CommonEventTracker.report(
                        AppContextProvider.lib(),
                        "api_request_error",
                        *errorPairs.toTypedArray()
                    )
                }
            } else {
                if (isApiRequest) {
                    CommonEventTracker.report(AppContextProvider.lib(), "api_request_null", *resultPairs)
                }
            }
            // The exception message is the raw response body, which may be null or empty.
            Result.failure(Exception(response))
        }

        RequestRegistry.unregister(requestKey)
        if (result.isFailure) {
            val errorPairs = requestTrackPairs.toMutableList()
            val message = result.exceptionOrNull()?.message ?: ""
            errorPairs.add("result" to message)
            AppServices.tracker().sendEvent("api_request_error", *errorPairs.toTypedArray())
        }
        return result.map { listResponse ->
            listResponse.data.also { data ->
                if (data != null && data.total != 0L && data.sources.isNullOrEmpty()) {
                    AppServices.tracker().sendEvent("api_request_null", "path" to path)
                }
            }
        }
    }
}
