package app.core

import android.content.Context
import android.os.PowerManager
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import info.garlalix.news.datasource.network.model.NetworkDefaultResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

class NewsApiClient(
    val context: Context,
    val useTestServer: Boolean,
    val verbose: Boolean,
    val languageProvider: (Unit) -> String
) {
    companion object {
        @JvmField
        val cache = ConcurrentHashMap<String, Any>()
    }


    suspend fun followSource(sourceId: Long, isFollow: Boolean): Result<NetworkDefaultResult> {
        val source = sourceId
        val isFollowVal = if (isFollow) 1L else 0L
        val paramsMap = mapOf("source" to source, "is_follow" to isFollowVal)
        val method = Method.POST
        val path = "source/follow"
        val events = arrayListOf<Pair<String, Any>>("path" to path)
        val pageIndex = paramsMap["page_index"]
        if (pageIndex != null) {
            events.add("page" to pageIndex.toString())
        }
        val eventParams = events.toTypedArray()
        AppServices.analytics().logEvent("api_request", *eventParams)
        val baseUrl =
            if (useTestServer) "http://news-test.example/" else "https://api.news.example/"
        val serverReqUrl = baseUrl + path
        val requestInfo = LinkedHashMap<String, Any>()
        requestInfo.putAll(paramsMap)
        requestInfo["path"] = path
        val userInfo = AppServices.userRepository().currentUser()
        val device_id: String? = AppServices.identityProvider().deviceId()
        val auth_id: String? = AppServices.userRepository().authId()
        val gaid: String? = AppServices.identityProvider().userPseudoId()
        val pkg: String? = ViewUtils.packageName()
        val time: Long = System.currentTimeMillis()
        val language = languageProvider(Unit)

        // Common fields go in first and paramsMap is merged last, so a request parameter with the
        // same key as a common field replaces its value.
        val common = linkedMapOf<String, Any?>(
            "user_id" to userInfo?.userId,
            "device_id" to device_id,
            "auth_id" to auth_id,
            "user_pseudo_id" to gaid,
            "pkg" to pkg,
            "device_time" to time,
            "language" to language
        ).apply { putAll(paramsMap) }
        val methodName = ViewUtils.requestTag(path, "/", "_", StringBuilder(), '_')
        val netManager = ViewUtils.netManager(methodName, requestInfo, "getInstance(...)")
        // Null entries, such as a missing user or device id, are dropped rather than sent as
        // "null". The rest are sent as strings, e.g. is_follow 1L becomes "1".
        val params = common.filterValues { it != null }.mapValues { it.value.toString() }
        val requestEvents = arrayListOf<Pair<String, Any>>("path" to serverReqUrl).toTypedArray()

        // Keep the CPU awake for up to 10 s while the request runs
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Without partial wake lock support the request still runs, only without the lock. The 10
        // s timeout releases the lock on its own.
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }
        val headers = Headers.create()
        headers.add("User-Agent", AppUtils2.userAgent())

        val trackRequest = false
        val decryptRsp = false
        // Up to two attempts, the second one after a 2 s pause
        var retries = 2
        var retryDelay = 0L
        var response: String? = null
        var result: Result<NetworkDefaultResult>? = null
        // An empty body or one that fails to parse uses up an attempt. The first body that parses
        // ends the loop with success.
        while (retries > 0) {
            delay(retryDelay)
            if (trackRequest) {
                EventTracker.get().track("api_request", *requestEvents)
            }
            val body = withContext(Dispatchers.IO) {
                performRequest(netManager, context, serverReqUrl, method, headers, params, verbose, decryptRsp)
            }
            response = body
            val logger = AppLog.instance
            logger.tag("NetManager")
            logger.debug("Request: url = $serverReqUrl params=$params \nResponse: $body")
            if (body.isNotEmpty()) {
                // A parse exception is logged with the body and turned into null, so a malformed
                // reply is retried instead of thrown.
                val parsed = try {
                    JsonProvider.instance.adapter(NetworkDefaultResult::class.java).fromJson(body)
                } catch (e: Exception) {
                    ErrorLog.log("content", body, e)
                    null
                }
                if (parsed != null) {
                    result = Result.success(parsed)
                    break
                }
            }
            retries--
            retryDelay = 2000L
        }
        if (result == null) {
            if (!response.isNullOrEmpty()) {
                if (trackRequest) {
                    val list = requestEvents.toMutableList()
                    list.add("result" to response)
                    EventTracker.get().track("api_request_error", *list.toTypedArray())
                }
            } else {
                if (trackRequest) {
                    EventTracker.get().track("api_request_null", *requestEvents)
                }
            }
            result = Result.failure(Exception(response))
        }
        // This runs on both the success and the failure path.
        RequestTracker.end(methodName)
        if (result.isFailure) {
            val list = eventParams.toMutableList()
            val message = result.exceptionOrNull()?.message ?: ""
            list.add("result" to message)
            AppServices.analytics().logEvent("api_request_error", *list.toTypedArray())
        }
        return result
    }

}
