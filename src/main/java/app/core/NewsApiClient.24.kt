package app.core

import android.content.Context
import android.os.PowerManager
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import info.garlalix.news.datasource.network.model.NetworkNewsResponse
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class NewsApiClient(
    private val context: Context,
    private val useTestServer: Boolean,
    private val verbose: Boolean,
    private val languageProvider: (Unit) -> String?,
) {
    /**
     * Shared by all instances; ConcurrentHashMap allows use from several threads.
     */
    companion object {
        @JvmField
        val cache = ConcurrentHashMap<String, String>()
    }

    // Loads one page of local news. The request is tried twice, with a pause before
    // the second try, when the response is empty or cannot be parsed.
    suspend fun requestLocalNews(
        page: Int,
        pageSize: Int,
        levelone: String?,
        leveltwo: String?,
        levelthree: String?,
    ): Result<List<*>> {
        val params = MapUtils.mapOf(
            arrayOf<Pair<String, Any?>>(
                "page_index" to page,
                "page_size" to pageSize,
                "level1" to levelone,
                "level2" to leveltwo,
                "level3" to levelthree,
                "max_id" to AdEventTools.getCachedString(page, "fetchLocalNews"),
            )
        )

        val path = "news/local"
        val method = Method.POST

        val pathArgList = ListUtils.arrayListOf("path" to path)

        // page is never null, so the page argument is always logged.
        params.get("page_index")?.toString()?.let { pathArgList.add("page" to it) }

        val pathArgs = pathArgList.toTypedArray()
        AppServices.analytics().logEvent("api_request", *pathArgs)

        val url = if (useTestServer) {
            "http://staging.api.example/news/local"
        } else {
            "https://api.example/news/local"
        }

        val requestInfo = LinkedHashMap<String, Any?>()
        requestInfo.putAll(params)
        requestInfo["path"] = path

        // params are added last, so they would replace an identity field with the same key.
        val param = MapUtils.linkedMapOf(
            arrayOf<Pair<String, Any?>>(
                "user_id" to AppServices.userRepository().currentUser()?.userId,
                "device_id" to AppServices.deviceIdentity().deviceId(),
                "auth_id" to AppServices.userRepository().authId(),
                "user_pseudo_id" to AppServices.deviceIdentity().userPseudoId(),
                "pkg" to (ViewUtils.packageName()),
                "device_time" to System.currentTimeMillis(),
                "language" to languageProvider(Unit)
            )
        ).apply { putAll(params) }

        val requestKey = ViewUtils.requestKey(path, "/", "_", StringBuilder(), '_')

        val netManager: NetManager = ViewUtils.netManager(requestKey, requestInfo, "getInstance(...)")
        val netReqArgs = LinkedHashMap<String, String>()
        // Null values such as a missing user or language are left out; the rest are sent as
        // strings.
        param.forEach {
            it.value?.run {
                netReqArgs.put(it.key, toString())
            }
        }

        val urlArgs = ListUtils.arrayListOf("path" to url).toTypedArray()

        // Keeps the CPU awake while the request runs; the lock times out on its own.
        context.run {
            (getSystemService(Context.POWER_SERVICE) as PowerManager).run {
                if (isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
                    newWakeLock(
                        PowerManager.PARTIAL_WAKE_LOCK,
                        "zn:netWakeLock"
                    ).apply { acquire(10 * 1000L) /*10 seconds*/ }
                }
            }
        }

        val headers = Headers.create()
        headers.add("User-Agent", UserAgentProvider.get())

        var responseString: String? = null
        var newsResponse: NetworkNewsResponse? = null
        val newNetManager = false
        // Two attempts: the first delay is 0 ms, and the pause is set to 2000 ms before the
        // second, so a failing call waits about 2 s in total.
        var counter = 2
        var lastDelay = 0L
        while (counter > 0) {
            delay(lastDelay)
            if (newNetManager) {
                Analytics2.logEvent(
                    EventTracker.get(),
                    "api_request",
                    *b2Copy(urlArgs),
                )
            }

            // The network call runs on the IO dispatcher, so the calling thread is not blocked.
            val response: String = withContext(
                Dispatchers.IO,
                NetRequest(netManager, context, url, method, headers, netReqArgs, verbose, false)
            )
            responseString = response

            val listenerHub = Holder.getListenerHub()
            listenerHub.tag("NetManager")
            listenerHub.log(
                "Request: url = $url params=${netReqArgs}" + " \nResponse: $response"
            )

            if (response.isNotEmpty()) {
                try {
                    val jsonAdapter = JsonConfig
                        .moshi
                        .adapter(NetworkNewsResponse::class.java)

                    newsResponse = jsonAdapter.fromJson(response)

                } catch (e: Exception) {
                    // The raw body is reported with the error. newsResponse stays null, so the
                    // request is tried again.
                    ErrorLogger.report("content", response, e)
                }

                // Only a parsed body ends the loop. An empty body or a parse failure falls through
                // to the next attempt.
                if (newsResponse != null) {
                    break
                }
            }

            lastDelay = 2000L
            counter--
        }

        val responseLog = responseString
        val parsed = newsResponse
        // Success only when a body was parsed. Otherwise the failure message is the last raw body,
        // which is null or empty when nothing came back.
        val cursorResponse: Result<NetworkNewsResponse> = if (parsed != null) {
            Result.success(parsed)
        } else if (
            responseLog == null || responseLog.isEmpty()
        ) {
            if (newNetManager) {
                Analytics2.logEvent(
                    EventTracker.get(),
                    "api_request_null",
                    *b2Copy(urlArgs),
                )
            }

            Result.failure(Exception(responseLog))

        } else {
            if (newNetManager) {
                Analytics2.logEvent(
                    EventTracker.get(),
                    "api_request_error",
                    *(urlArgs + ("result" to responseLog)).run {
                        copyOf(size)
                    }
                )
            }

            Result.failure(Exception(responseLog))
        }

        // Runs once after all attempts, whatever the outcome.
        RequestLogger.finish(requestKey)
        if (cursorResponse.isFailure) {
            (pathArgs + ("result" to cursorResponse.exceptionOrNull()?.message.orEmpty())).run {
                AppServices.analytics().logEvent(
                    "api_request_error",
                    *copyOf()
                )
            }
        }

        // Runs only on success. A missing data block yields an empty list rather than a failure.
        return cursorResponse.map { response ->
            val data = response.data
            if (data != null) {
                // Logged only when data is present but holds no items.
                if (data.items.isNullOrEmpty()) {
                    AppServices.analytics().logEvent(
                        "api_request_null",
                        "path" to path,
                        "page" to page.toString()
                    )
                }
            }

            // Stored even when maxId is null, so the next request's max_id follows the latest
            // successful response.
            AdEventTools.putCachedString(
                "fetchLocalNews",
                data?.maxId
            )
            data?.items ?: emptyList()
        }
    }

    private fun b2Copy(args: Array<Pair<String, String>>): Array<Pair<String, String>> = args.copyOf()
}
