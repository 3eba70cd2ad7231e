package app.core

import android.content.Context
import android.os.PowerManager
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import info.garlalix.news.datasource.network.model.NetworkPushNewsResponse
import java.util.concurrent.ConcurrentHashMap
import app.core.mv

class NewsApiClient(
    val context: Context,
    val useTestServer: Boolean,
    val verbose: Boolean,
    val languageProvider: (Unit) -> Any?
) {

    suspend fun sendPushTimer(cnt: Int, extra: Map<String, Any?>?): Result<Any> {
        val path = "push/timer"
        val reqParams = mutableMapOf<String, Any?>()
        reqParams["count"] = cnt
        if (!extra.isNullOrEmpty()) {
            reqParams.putAll(extra)
        }

        val reqDesc = mutableListOf<Pair<String, Any>>("path" to path)
        // The page entry is added only when extra supplied page_index.
        reqParams["page_index"]?.let { pageIdx ->
            reqDesc.add("page" to pageIdx.toString())
        }
        val reqDescArr = reqDesc.toTypedArray()

        AppServices.analytics().sendEvent("api_request", *reqDescArr)

        val baseUrl = if (useTestServer) {
            "http://${"api-test.service.example"}/push/timer"
        } else {
            "https://${"api.service.example"}/push/timer"
        }

        val logParams = mutableMapOf<String, Any?>()
        logParams.putAll(reqParams)
        // Logged params hold only the caller's keys plus path, not the identity fields.
        logParams.put("path", path)

        val baseParams = mapOf(
            "user_id" to AppServices.session().currentUser()?.userId,
            "device_id" to AppServices.identity().getDeviceId(),
            "auth_id" to AppServices.session().authId(),
            "user_pseudo_id" to AppServices.identity().getPseudoUserId(),
            "pkg" to ViewUtils.getAppPackageName(),
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        ).toMutableMap()
        // Caller keys from count and extra replace base keys of the same name, so extra can
        // override user_id, language and the like.
        baseParams.putAll(reqParams)

        val reqId = ViewUtils.buildUniqueKey(path, "/", "_", StringBuilder(), '_')
        val manager = ViewUtils.requestNetManager(reqId, logParams, "getInstance(...)")

        // 移除null值
        val cleanParams = mutableMapOf<String, Any?>()
        // Null entries are dropped, so with no current user the request carries no user_id key at
        // all.
        baseParams.forEach { (key: String, value: Any?) ->
            val nonNullValue: Any? = value
            if (nonNullValue != null) {
                cleanParams[key] = nonNullValue
            }
        }

        val resultParams: MutableMap<String, Any?> = mutableMapOf()
        cleanParams.forEach { (key: String, value: Any?) ->
            resultParams[key] = value
        }

        val pm = context.getSystemService(android.content.Context.POWER_SERVICE) as PowerManager
        if (pm.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            val wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock")
            // The lock lapses on its own after 10 s. It is taken only when the partial level is
            // supported.
            wl.acquire(10000L)
        }

        val headers = Headers.create()
        headers.add("User-Agent", AppUtils2.ensureUserAgent())
        var lastTry = 2

        var delay = 0L
        var errMsg = ""
        // Up to two attempts, the second one 2 s after the first
        val data: Result<NetworkPushNewsResponse> = run {
            while (lastTry > 0) {
                kotlinx.coroutines.delay(delay)
                val rs: String

                rs = RequestExecutor.execute(mv.b, NetRequest(manager, this@NewsApiClient.context, baseUrl, Method.POST, headers, resultParams, this@NewsApiClient.verbose, false))

                CallbackRegistry.listenerHub.tag("NetManager")
                CallbackRegistry.listenerHub.log("Request: url = $baseUrl params=$resultParams \nResponse: $rs")

                errMsg = rs
                // An empty body or one that fails to parse counts as a failed attempt, and the
                // last raw body becomes the failure message.
                if (rs.isNotEmpty()) {
                    val parsed = try {
                        JsonConfig.moshi.a(NetworkPushNewsResponse::class.java).a(rs)
                    } catch (e: Exception) {
                        ErrorLogger.logError("content", rs, e)
                        null
                    }
                    if (parsed != null) return@run Result.success(parsed)
                }
                lastTry -= 1
                delay = 2000L
            }
            return@run Result.failure(Exception(errMsg))
        }
        RequestLogger.release(reqId)

        if (data.isFailure) {
            val err = data.exceptionOrNull()
            val failMsg = err?.message ?: ""
            val evList = ArrayUtils.toMutableList(reqDescArr)
            // The error event repeats the request description and adds the failure message as
            // result.
            evList.add("result" to failMsg)
            AppServices.analytics().sendEvent("api_request_error", *evList.toTypedArray())
        }

        return data.map { nd ->
            nd.data?.let { newsData ->
                if (newsData.content.isNullOrEmpty()) {
                    AppServices.analytics().sendEvent("api_request_null", "path" to path)
                }
            }
            // A success with no data or null content still yields an empty list. The null event
            // fires only when data exists but its content is empty.
            nd.data?.content ?: emptyList<Any?>()
        }
    }

    companion object {
        val cache = ConcurrentHashMap<String, Any>()
    }
}
