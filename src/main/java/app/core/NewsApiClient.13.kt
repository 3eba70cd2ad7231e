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
import java.util.concurrent.ConcurrentHashMap

class NewsApiClient(
    private val context: Context,
    private val useTestServer: Boolean,
    private val verbose: Boolean,
    private val languageProvider: (Unit) -> String,
) {

    companion object {
        @JvmField
        val cache = ConcurrentHashMap<Any, Any>()
    }

    /**
     * Sends a feedback message for a news source to the server, with retries,
     * and returns the result.
     */
    suspend fun sendFeedback(feedback: String): Result<NetworkDefaultResult> {
        val params = mapOf("feedback" to feedback)
        val method = Method.POST
        val path = "source/feedback"
        val analyticsParams = mutableListOf("path" to path).apply {
            params["page_index"]?.let { add("page" to it.toString()) }
        }
        analytics().logEvent("api_request", *analyticsParams.toTypedArray())
        val url = if (useTestServer) {
            "http://test.backend.example/$path"
        } else {
            "https://prod.backend.example/$path"
        }
        val extra = mutableMapOf<String, Any?>().apply {
            putAll(params)
            put("path", path)
        }

        val common = mapOf(
            "user_id" to accountProvider().userInfo()?.id,
            "device_id" to deviceIdProvider().deviceId(),
            "auth_id" to accountProvider().authId(),
            "user_pseudo_id" to deviceIdProvider().userPseudoId(),
            "pkg" to ViewUtils.packageName(),
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit),
        )
        // Request params are added after the common fields, so a param with the same key replaces
        // the common value.
        val commonParam = common.toMutableMap().apply { putAll(params) }

        // Gives a per-call name such as "source_feedback_<millis>", shared by NetManager and
        // RequestLogger.
        val taskName = "${path.replace("/", "_")}_${System.currentTimeMillis()}"
        val netManager = NetManager.getInstance(taskName, extra)

        // Drop null values and send every value as a string
        val mappedParams = commonParam.filterValues { it != null }.mapValues { it.value.toString() }
        val requestEventParams = mutableListOf("path" to url).toTypedArray()

        // Keep the CPU awake for up to 10 seconds while the request runs
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }
        val headers = Headers.create().apply {
            add("User-Agent", getUserAgent())
        }
        val reportEvents = false
        val useCache = false

        var response: String? = null
        var result: Result<NetworkDefaultResult>? = null
        // At most two attempts: the first runs at once, the second after a 2000 ms pause.
        var retry = 2
        var delay = 0L
        while (retry > 0) {
            delay(delay)
            if (reportEvents) {
                eventLogger().report("api_request", *requestEventParams)
            }
            // The request runs on the IO dispatcher, not on the caller's thread.
            response = withContext<String>(Dispatchers.IO) {
                netManager.requestString(context, url, method, headers, mappedParams, verbose, useCache)
            }.also {
                val logger = LoggerHolder.logger
                logger.tag("NetManager")
                logger.debug("Request: url = $url params=$mappedParams \nResponse: $it")
            }
            if (response.isNotEmpty()) {
                val parsed = try {
                    JsonConfig.moshi.adapter(NetworkDefaultResult::class.java).fromJson(response)
                } catch (e: Exception) {
                    // The raw body is reported with the exception, and this attempt then counts as
                    // failed.
                    ErrorReporter.report("content", response, e)
                    null
                }
                // Only a non-null parse ends the loop; an empty body, a parse error or a JSON null
                // all use up an attempt.
                if (parsed != null) {
                    result = Result.success(parsed)
                    break
                }
            }
            retry--
            delay = 2000
        }
        if (result == null) {
            if (!response.isNullOrEmpty()) {
                if (reportEvents) {
                    val errorParams = requestEventParams.toMutableList()
                    errorParams.add("result" to response)
                    eventLogger().report("api_request_error", *errorParams.toTypedArray())
                }
            } else {
                if (reportEvents) {
                    eventLogger().report("api_request_null", *requestEventParams)
                }
            }
            // The failure message is the last response body, which may be empty or null.
            result = Result.failure(Exception(response))
        }
        // Runs after both success and failure.
        RequestLogger.onRequestFinished(taskName)
        if (result.isFailure) {
            val errorParams = analyticsParams.toMutableList()
            // A null failure message is logged as an empty string.
            errorParams.add("result" to (result.exceptionOrNull()?.message ?: ""))
            analytics().logEvent("api_request_error", *errorParams.toTypedArray())
        }

        return result
    }
}
