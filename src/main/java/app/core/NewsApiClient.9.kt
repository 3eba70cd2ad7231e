package app.core

import android.content.Context
import android.os.PowerManager
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import info.garlalix.news.datasource.network.model.NetworkDefaultResult
import info.garlalix.news.datasource.network.model.NetworkUserInfo
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class NewsApiClient(
    private val context: Context,
    private val useTestServer: Boolean,
    private val verbose: Boolean,
    private val languageProvider: (Unit) -> Any?
) {
    companion object {
        private val cache = ConcurrentHashMap<String, Any>()
    }

    // Follow-source request: builds its parameters, fills in the headers and runs the request,
    // retrying after a short pause when no result could be parsed.
    suspend fun followSource(sources: String): Result<NetworkDefaultResult> {
        val params: Map<String, Any?> = mapOf("source_ids" to sources, "is_new_user" to 1, "is_follow" to 1)
        val method = Method.POST
        val path = "source/follow"
        val eventParams = arrayListOf("path" to path)
        params["page_index"]?.let { eventParams.add("page" to it.toString()) }
        val eventArray = eventParams.toTypedArray()
        AppServices.analytics().sendEvent("api_request", *eventArray)

        val url = if (useTestServer) "http://api-test.example/source/follow" else "https://api.example/source/follow"

        val requestParams = LinkedHashMap<String, Any?>()
        requestParams.putAll(params)
        requestParams["path"] = path

        val userInfo: NetworkUserInfo? = AppServices.account().userInfo()
        val commonParams = mutableMapOf<String, Any?>(
            "user_id" to userInfo?.userId,
            "device_id" to AppServices.deviceIds().deviceId(),
            "auth_id" to AppServices.account().authId(),
            "user_pseudo_id" to AppServices.deviceIds().userPseudoId(),
            "pkg" to ViewUtils.getAppPackageName(),
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        )
        // Entries from params overwrite any common field with the same key, so a request parameter
        // always wins over a shared one.
        commonParams.putAll(params)

        val tag = ViewUtils.buildRequestTag(path, "/", "_", StringBuilder(), '_')
        val netManager: NetManager = ViewUtils.requestNetManager(tag, requestParams, "getInstance(...)")

        // Null values are dropped, so user_id is left out when no user info exists; the rest are
        // stringified, e.g. device_time 1700000000000 becomes "1700000000000".
        val finalData = commonParams.filterValues { it != null }.mapValues { it.value.toString() }
        val pathPairs = arrayListOf("path" to url).toTypedArray()

        // Keep the CPU awake for a while so the request can complete
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            // The 10000 ms timeout releases the lock on its own after ten seconds.
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }

        val headers = Headers.create()
        headers.add("User-Agent", AppUtils2.ensureUserAgent())

        val timingEnable = false
        // At most two attempts: the first with no pause, the second after 2000 ms.
        var requestCount = 2
        var retryDelay = 0L
        var finalStr: String? = null
        var result: Result<NetworkDefaultResult>? = null

        while (requestCount > 0) {
            delay(retryDelay)

            if (timingEnable) {
                Analytics2.logEvent(UtilConfigHolder.getUtilConfig(), "api_request", *pathPairs)
            }

            val str: String = withContext(Dispatchers.IO, NetRequest(netManager, context, url, method, headers, finalData, verbose, false))
            finalStr = str

            val logger = AppLog.logger
            logger.tag("NetManager")
            // auth_id is removed before logging, so it never reaches the log.
            logger.log("Request: url = $url params=${finalData - "auth_id"} \nResponse: $str")

            // An empty body skips parsing and counts as a failed attempt.
            if (str.length > 0) {
                // A parse exception is logged and treated like no result, so it uses up an attempt
                // instead of ending the request.
                val targetObj = try {
                    JsonConfig.moshi.adapter(NetworkDefaultResult::class.java).fromJson(str)
                } catch (e: Exception) {
                    ErrorLogger.log("content", str, e)
                    null
                }
                if (targetObj != null) {
                    result = Result.success(targetObj)
                    break
                }
            }
            requestCount--
            retryDelay = 2000L
        }

        if (result == null) {
            if (finalStr != null && finalStr.length != 0) {
                if (timingEnable) {
                    val errorParams = pathPairs.toMutableList()
                    errorParams.add("result" to finalStr)
                    Analytics2.logEvent(UtilConfigHolder.getUtilConfig(), "api_request_error", *errorParams.toTypedArray())
                }
            } else {
                if (timingEnable) {
                    Analytics2.logEvent(UtilConfigHolder.getUtilConfig(), "api_request_null", *pathPairs)
                }
            }
            // The failure carries the last response body; with no response its message is null,
            // which the error event later sends as "".
            result = Result.failure(Exception(finalStr))
        }

        // Runs on both success and failure, before the error event is sent.
        RequestLogger.finish(tag)

        if (result.isFailure) {
            val errorParams = eventArray.toMutableList()
            val message = result.exceptionOrNull()?.message ?: ""
            errorParams.add("result" to message)
            AppServices.analytics().sendEvent("api_request_error", *errorParams.toTypedArray())
        }

        return result
    }
}
