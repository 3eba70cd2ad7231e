package app.core

import android.content.Context
import android.os.PowerManager
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import info.garlalix.news.datasource.network.model.NetworkNewsResponse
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

    // Fetches one page of a source's news, retrying the request, parsing the reply and caching the paging key.
    suspend fun fetchSourceNews(pageIndex: Int, pageSize: Int, sourceId: Long, language: String): Result<List<*>> {
        val params: Map<String, Any?>? = mapOf(
            "page_index" to pageIndex,
            "page_size" to pageSize,
            "source_id" to sourceId,
            "language" to language,
            "max_id" to PagingCache.maxId(pageIndex, "fetchSourceNews$sourceId"),
        )
        val path = "source/news"
        val type = Method.POST
        val eventParams = arrayListOf("path" to "source/news").apply {
            params?.get("page_index")?.toString()?.let { add("page" to it) }
        }.toTypedArray()
        AppServices.analytics().sendEvent("api_request", *eventParams)
        val url = if (useTestServer) {
            "http://api-test.example/source/news"
        } else {
            "https://api.example/source/news"
        }
        val mParams = LinkedHashMap<String, Any?>().apply {
            if (params != null) this.putAll(params)
            put("path", "source/news")
        }
        val userId = AppServices.userSession().currentUser()?.userId
        val deviceId = AppServices.identityManager().getDeviceId()
        val token = AppServices.userSession().authId()
        val usi = AppServices.identityManager().getPseudoId()

        val headerParams = mutableMapOf<String, Any?>(
            "user_id" to userId,
            "device_id" to deviceId,
            "auth_id" to token,
            "user_pseudo_id" to usi,
            "pkg" to ViewUtils.getAppPackageName(),
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        ).apply {
            // Merging params here replaces the provider's "language" with the argument, since
            // putAll overwrites keys that are already present.
            if (params != null) putAll(params)
        }
        // For example, "source/news" becomes "source_news_".
        val tag = "${path.replace("/", "_")}_"
        RequestTracker.start(tag, mParams)
        val netManager: NetManager = NetManager.getInstance()
        // Drops null entries, such as a missing user_id when no user is signed in. Every other
        // value is sent as its string form.
        val postParams = headerParams.filter { it.value != null }.mapValues { it.value.toString() }
        val netHeaders = arrayListOf("path" to url).toTypedArray()
        // Keeps the CPU awake for up to 10 seconds while the request runs.
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }
        val headers = Headers.create()
        headers.add("User-Agent", AppUtils2.ensureUserAgent())
        val shouldGzip = false
        val reportEvents = false
        val response: Result<NetworkNewsResponse> = run {
            var retries = 2
            var retryDelay = 0L
            var result: String? = null
            // Makes at most two attempts: the first with no delay, the second after 2000 ms. An
            // empty body or one that cannot be parsed counts as a failed attempt.
            while (retries > 0) {
                delay(retryDelay)
                if (reportEvents) {
                    statReporter().report("api_request", *netHeaders)
                }
                // The request is synchronous, so it runs on the IO dispatcher.
                val body: String = withContext(Dispatchers.IO) {
                    val request = NetRequest(
                        manager = netManager,
                        context = this@NewsApiClient.context,
                        url = url,
                        type = type,
                        header = headers,
                        postParams = postParams,
                        shouldGzip = shouldGzip
                    ).apply {
                        this.verbose = this@NewsApiClient.verbose
                    }
                    netManager.syncRequestString(request)
                }
                result = body
                AppLog.tag("NetManager")
                AppLog.d("Request: url = $url params=$postParams \nResponse: $body")
                if (body.isNotEmpty()) {
                    // A parse exception is reported with the raw body and then treated like an
                    // empty reply, so the loop tries again.
                    val parsed = try {
                        JsonSupport.parser.adapter(NetworkNewsResponse::class.java).fromJson(body)
                    } catch (e: Exception) {
                        ErrorReporter.report("content", body, e)
                        null
                    }
                    if (parsed != null) {
                        return@run Result.success(parsed)
                    }
                }
                retryDelay = 2000L
                retries--
            }
            // The failure message is the last raw body, or null when every attempt returned
            // nothing.
            if (!result.isNullOrEmpty()) {
                if (reportEvents) {
                    val errorParams = netHeaders.toMutableList()
                    errorParams.add("result" to result)
                    statReporter().report("api_request_error", *errorParams.toTypedArray())
                }
                Result.failure(Exception(result))
            } else {
                if (reportEvents) {
                    statReporter().report("api_request_null", *netHeaders)
                }
                Result.failure(Exception(result))
            }
        }
        RequestTracker.finish(tag)
        if (response.isFailure) {
            val errorParams = eventParams.toMutableList()
            errorParams.add("result" to response.exceptionOrNull()?.message.orEmpty())
            AppServices.analytics().sendEvent("api_request_error", *errorParams.toTypedArray())
        }
        return response.map { newsResponse ->
            val data = newsResponse.data
            // Logs an empty page only when data exists but has no content. A null data also yields
            // an empty list, but without the event.
            if (data != null && data.content.isNullOrEmpty()) {
                AppServices.analytics().sendEvent("api_request_null", "path" to "source/news", "page" to pageIndex.toString())
            }
            // Stores the max_id from this reply for the next page request of this source.
            PagingCache.saveMaxId("fetchSourceNews$sourceId", data?.maxId)
            data?.content ?: emptyList()
        }
    }

    companion object {
        private val cache: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    }
}
