package app.core

import android.content.Context
import android.os.PowerManager
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import info.garlalix.news.datasource.network.model.NetworkNewsCategoryResponse
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runInterruptible

class NewsApiClient(
    private val appContext: Context,
    private val useTestServer: Boolean,
    private val verbose: Boolean,
    private val languageProvider: (Unit) -> String?
) {

    companion object {
        /**
         * Exposed as a static field, and the one map is shared by every client instance.
         */
        @JvmField
        val cache = ConcurrentHashMap<String, String>()
    }

    suspend fun fetchTagList(): Result<Collection<*>?> {
        val path = "tag/list"
        val method = Method.POST
        val probe = mutableListOf("path" to path).toTypedArray()
        AppServices.analytics().sendEvent("api_request", *probe)

        val url = if (useTestServer) {
            "http://api-test.example/tag/list"
        } else {
            "https://api.example/tag/list"
        }

        val info = LinkedHashMap<String, Any?>()
        info["path"] = path
        val commonParams = mutableMapOf(
            "user_id" to AppServices.userSession().currentUser()?.userId,
            "device_id" to AppServices.deviceIdentity().deviceId(),
            "auth_id" to AppServices.userSession().authId(),
            "user_pseudo_id" to AppServices.deviceIdentity().pseudoId(),
            "pkg" to NetSupport.packageName(),
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        )
        val tag = NetSupport.requestTag(path, "/", "_", StringBuilder(), '_')
        val netManager: NetManager = NetSupport.netManager(tag, info, "getInstance(...)")
        val context = appContext
        // Null values are dropped before stringifying, so a missing user or language is left out
        // rather than sent as the text "null".
        val params = commonParams.filterValues { it != null }.mapValues { it.value.toString() }
        val trackPairs = mutableListOf("path" to url).toTypedArray()

        // Keeps the CPU awake for up to 10 seconds while the request runs.
        val manager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (manager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            manager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }
        val headers = Headers.create()
        headers.add("User-Agent", UserAgents.current())

        val trackRequest = false
        val result: Result<NetworkNewsCategoryResponse> = run {
            var response: String? = null
            var waitMs = 0L
            var attemptsLeft = 2
            // Up to two attempts, waiting two seconds before the retry.
            while (attemptsLeft > 0) {
                delay(waitMs)
                if (trackRequest) {
                    NetTracking.tracker().track("api_request", *trackPairs)
                }
                // Runs the blocking request on the IO pool; cancelling the coroutine interrupts
                // that thread.
                val body = runInterruptible(
                    Dispatchers.IO,
                    NetRequest(netManager, context, url, method, headers, params, verbose, false, 4)
                )
                response = body
                val logger = AppLog.tree
                logger.tag("NetManager")
                logger.debug("Request: url = $url params=$params \nResponse: $body")
                // An empty body counts as a failed attempt and uses up one of the two tries.
                if (body.isNotEmpty()) {
                    val parsed = try {
                        JsonProvider.instance.adapter(NetworkNewsCategoryResponse::class.java).fromJson(body)
                    } catch (e: Exception) {
                        ParseErrors.report("content", body, e)
                        null
                    }
                    if (parsed != null) {
                        return@run Result.success(parsed)
                    }
                }
                waitMs = 2000L
                attemptsLeft--
            }
            // `response` holds only the last attempt's body. When it is non-empty, the failure
            // message is that raw body. Otherwise the message is empty or null.
            if (!response.isNullOrEmpty()) {
                if (trackRequest) {
                    val list = trackPairs.toMutableList()
                    list.add("result" to response)
                    NetTracking.tracker().track("api_request_error", *list.toTypedArray())
                }
                Result.failure(Exception(response))
            } else {
                if (trackRequest) {
                    NetTracking.tracker().track("api_request_null", *trackPairs)
                }
                Result.failure(Exception(response))
            }
        }
        // Reached once the retry loop ends, on success or failure alike.
        RequestTags.clear(tag)

        if (result.isFailure) {
            val list = probe.toMutableList()
            // A null message, from an empty final body, is sent as "".
            val message = result.exceptionOrNull()?.message ?: ""
            list.add("result" to message)
            AppServices.analytics().sendEvent("api_request_error", *list.toTypedArray())
        }
        // A parsed response with a null or empty list is still a success. It only adds an
        // "api_request_null" event.
        return result.map { response ->
            response.list.also {
                if (it.isNullOrEmpty()) {
                    AppServices.analytics().sendEvent("api_request_null", "path" to "tag/list")
                }
            }
        }
    }

    suspend fun fetchRaw(url: String): String {
        return runInterruptible(Dispatchers.IO, ClientTask(2, this, url))
    }

}
