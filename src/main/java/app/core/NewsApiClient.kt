/*
 * Sends the app's calls to a JSON news backend as suspending functions that return Result values.
 * Most public methods lay the caller's parameters over a common set (user, device, auth and pseudo
 * ids, package, device time, language), park the caller-side map in the shared cache under a
 * path-based key, take a 10-second partial wake lock, and post with a User-Agent header on a
 * background dispatcher. An attempt counts only when its body is non-empty and Moshi parses it,
 * with at most two attempts 2 seconds apart. Afterwards the cache entry is removed, failures send
 * an "api_request_error" event, and paging calls store the reply's maxId for the next page's
 * max_id.
 */
package app.core

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

import android.content.Context
import android.os.PowerManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import info.garlalix.news.datasource.network.model.NetworkComment
import info.garlalix.news.datasource.network.model.NetworkCommentAddResponse
import info.garlalix.news.datasource.network.model.NetworkCommentResponse
import info.garlalix.news.datasource.network.model.NetworkCommentsData
import info.garlalix.news.datasource.network.model.NetworkDefaultResult
import info.garlalix.news.datasource.network.model.NetworkNews
import info.garlalix.news.datasource.network.model.NetworkNewsCategoryResponse
import info.garlalix.news.datasource.network.model.NetworkNewsResponse
import info.garlalix.news.datasource.network.model.NetworkPushNewsResponse
import info.garlalix.news.datasource.network.model.NetworkReplyData
import info.garlalix.news.datasource.network.model.NetworkReplyResponse
import info.garlalix.news.datasource.network.model.NetworkSourceCheckResponse
import info.garlalix.news.datasource.network.model.NetworkSourceDataResponse
import info.garlalix.news.datasource.network.model.NetworkSourceListResponse
import info.garlalix.news.datasource.network.model.NetworkSourceRecommendResponse
import info.garlalix.news.datasource.network.model.NetworkTaboolaNewsResponse
import info.garlalix.news.datasource.network.model.NetworkUserInfo
import info.garlalix.news.datasource.network.model.NetworkUserInfoResponse
import info.garlalix.news.datasource.network.model.NotiCommentsResponse
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

/**
 * Holds one backend setup. The context supplies the package name, the power service and the
 * request plumbing. useTestServer picks the test or production host in every method.
 * languageProvider is invoked with Unit each time a request is built, so a language change reaches
 * the next request without a new client.
 */
class NewsApiClient(
    private val context: Context,
    private val useTestServer: Boolean,
    private val languageProvider: (Unit) -> Any?
) {
    /**
     * Everything in here belongs to the class rather than an instance, so every NewsApiClient adds
     * to and removes from the same cache map.
     */
    companion object {
        @JvmField
        val cache = ConcurrentHashMap<String, Any>()

        /**
         * Attempt count read by postHttp: 2 means a first try plus one retry.
         */
        private const val MAX_RETRY_TIME = 2

        /**
         * Pause in milliseconds before postHttp's second attempt; its first attempt waits 0.
         */
        private const val TECH_FAILED_RETRY_DELAY = 2000L

        /**
         * likeComment builds its path and parameter keys from these three constants.
         */
        private const val PATH_COMMENT_LIKE = "comment/like"
        private const val PARAM_PAGE_INDEX = "page_index"
        private const val PARAM_COMMENT_ID = "comment_id"

        /**
         * postJson appends the path straight after this prefix, so the trailing slash is the only
         * separator: "user/delete" is added right behind it.
         */
        private const val BASE_URL = "https://api.contentsvc.example/"

        /**
         * Same rule as BASE_URL; postJson takes this one when useTestServer is true.
         */
        private const val DEBUG_BASE_URL = "http://staging.contentsvc.example/"

    }

    // A running request's parameters stay in cache under its key ("news/feedback" gives
    // "news_feedback_") until the request ends.
    private fun requestKey(path: String): String = "${path.replace("/", "_")}_"

    /**
     * Parks params in the shared cache before the network call and returns the NetManager
     * singleton that performs it. Two requests that build the same key overwrite one entry, and
     * the first of them to finish removes it for both.
     */
    private fun startRequest(key: String, params: Any): NetManager {
        cache[key] = params
        return NetManager.getInstance()
    }

    /**
     * Counterpart of startRequest, run after the retry loop has produced a success or a failure.
     * Removing a key that is absent does nothing.
     */
    private fun finishRequest(key: String) {
        cache.remove(key)
    }

    // A response that fails to parse goes to Crashlytics with its raw body.
    private fun reportParseError(key: String, body: String?, e: Throwable) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        // Crashlytics custom keys take a non-null value, so a null body is stored as an empty
        // string. Every caller passes "content", so each report replaces the body kept from the
        // one before.
        crashlytics.setCustomKey(key, body ?: "")
        // Recorded as a non-fatal exception. The calling loop then treats the attempt as failed
        // and may retry.
        crashlytics.recordException(e)
    }

    // The pieces name the constructor values in several ways; these point at the ones above.
    private val appContext: Context get() = context
    private val testServer: Boolean get() = useTestServer
    /**
     * Inverse of useTestServer: true against the production host, false against the test host.
     * debug and isDebug read this same value, so whichever of the three names a method hands to
     * NetRequest or requestString, the flag is identical.
     */
    private val verbose = !useTestServer
    private val debug: Boolean get() = verbose
    private val isDebug: Boolean get() = verbose
    private val language: (Unit) -> Any? get() = languageProvider

    /**
     * The news sources whose name contains [query] (ignoring case), from the source list stored
     * on the device, in stored order; none for a blank query.
     */
    suspend fun searchSources(query: String): List<info.garlalix.news.model.NewsSource> {
        // Trimming first makes a query of only spaces count as empty, so "   " returns an empty
        // list without loading any sources.
        val needle = query.trim()
        if (needle.isEmpty()) return emptyList()
        // With ignoreCase, "bbc" matches a title "BBC World". The == true comparison drops sources
        // whose title is null instead of throwing, and the filter keeps the order that loadSources
        // returned.
        return Analytics.newsRepository().loadSources().filter { it.title?.contains(needle, ignoreCase = true) == true }
    }

    /**
     * The caller's language goes in with the additional parameters. executeWithLog puts those
     * after the common ones, so it replaces the languageProvider value for this request: passing
     * "fr" sends language=fr whatever the provider returns.
     */
    suspend fun sendFeedback(newsId: Long, feedback: String, language: String): Result<NetworkDefaultResult> {
        return executeWithLog(
            "news/feedback",
            Method.POST,
            mapOf(
                "language" to language,
                "news_id" to newsId,
                "feedback" to feedback
            )
        )
    }

    /**
     * inline with reified T lets the body call T::class.java to get the Moshi adapter, which a
     * plain generic function could not do. logEvents gates only the per-attempt analytics. The
     * opening "api_request" event and the closing failure event are sent either way.
     */
    private suspend inline fun <reified T : Any> executeWithLog(
        path: String,
        method: Method,
        additionalParams: Map<String, Any?>? = null,
        logEvents: Boolean = false
    ): Result<T> {
        // The analytics event starts with the path and gains a "page" entry only when the caller's
        // map holds page_index. sendFeedback passes none, so its event is just path=news/feedback.
        val requestAnalyticsParams = arrayListOf("path" to path)
        additionalParams?.get("page_index")?.toString()?.let {
            requestAnalyticsParams.add("page" to it)
        }
        val requestEventParams = requestAnalyticsParams.toTypedArray()
        AppServices.analytics().sendEvent("api_request", *requestEventParams)

        // The path is appended to the host that useTestServer selects.
        val url = if (useTestServer) {
            "http://news-test.example/$path"
        } else {
            "https://api.news.example/$path"
        }

        val tag = "NetManager"

        // This map holds the caller's parameters plus "path" and becomes the cache value. It is
        // not the map that is sent.
        val params = mutableMapOf<String, Any?>().apply {
            additionalParams?.let { putAll(it) }
            put("path", path)
        }

        // The common fields are evaluated once per call. device_time is the current epoch
        // milliseconds. user_id is null when userInfo() returns nothing, and the null filter below
        // then leaves the field out.
        val finalParams = mutableMapOf<String, Any?>(
            "user_id" to AppServices.session().userInfo()?.userId,
            "device_id" to AppServices.identity().deviceId(),
            "auth_id" to AppServices.session().authId(),
            "user_pseudo_id" to AppServices.identity().userPseudoId(),
            "pkg" to context.packageName,
            "device_time" to System.currentTimeMillis(),
            "language" to language(Unit),
        )
        // putAll runs after the common fields, so a caller key with the same name wins; a caller
        // "language" replaces languageProvider's value.
        additionalParams?.let {
            finalParams.putAll(it)
        }

        // The key is the path with slashes turned into underscores plus a trailing underscore, the
        // same shape requestKey builds: "news/feedback" gives "news_feedback_".
        val cacheKey = "${path.replace("/", "_")}_"
        cache[cacheKey] = params
        val netManager = NetManager.getInstance()

        // These are the parameters actually sent. Null values are dropped and everything else goes
        // through toString, so news_id 123L becomes "123" and a null user_id is left out.
        val logTokenParams = finalParams
            .filterValues { it != null }
            .mapValues { it.value.toString() }
        // Per-attempt events identify the call by its full URL rather than by its path.
        val debugEventParams = arrayListOf("path" to url).toTypedArray()

        // A partial wake lock keeps the CPU running while the screen is off. acquire with a
        // timeout lets the system drop the lock after 10 s, so no release call is made even when
        // the request ends sooner. Devices that do not support the level skip the lock.
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock")
                .acquire(10 * 1000L)
        }
        // The header set holds only the User-Agent from AppUtils2.ensureUserAgent, and NetRequest
        // gets the same object on every attempt.
        val headers = Headers.create().apply {
            add("User-Agent", AppUtils2.ensureUserAgent())
        }
        // Tries twice, pausing before the retry, until a response parses.
        var tryCount = 2
        // Starting at 0 sends the first attempt at once; the pause applies only from the second
        // attempt on.
        var delayTime = 0L
        var response: String? = null
        var result: Result<T>? = null
        while (tryCount > 0) {
            delay(delayTime)
            if (logEvents) {
                AppServices.analytics().sendEvent("api_request", *debugEventParams)
            }
            // The network call blocks, so it runs on the IO dispatcher while the calling coroutine
            // suspends.
            val body = withContext(Dispatchers.IO) {
                NetRequest(netManager, context, url, method, headers, logTokenParams, verbose, false).execute()
            }
            response = body
            Logger.tag(tag)
            Logger.debug("Request: url = $url params=$logTokenParams \nResponse: $body")
            // An empty body skips parsing and counts as a failed attempt, exactly like an
            // unparsable one.
            if (body.isNotEmpty()) {
                val parsed = try {
                    // fromJson throws on malformed JSON and returns null for a literal JSON null.
                    // Both leave parsed null, so the loop goes on.
                    JsonConfig.moshi.adapter(T::class.java).fromJson(body)
                } catch (e: Exception) {
                    reportParseError("content", body, e)
                    null
                }
                if (parsed != null) {
                    result = Result.success(parsed)
                    break
                }
            }
            // Trace: tryCount starts at 2. The first failure sets it to 1 and the wait to 2000 ms.
            // The second failure sets it to 0 and the loop ends. That makes at most two requests
            // and one 2-second pause.
            tryCount -= 1
            delayTime = 2000L
        }
        // result is still null only when neither attempt parsed. response then holds the second
        // body, which may be an empty string.
        if (result == null) {
            val lastResponse = response
            // Separates a body that came back but did not parse ("api_request_error" carrying the
            // body) from an empty one ("api_request_null"). Both events depend on logEvents.
            if (!lastResponse.isNullOrEmpty()) {
                if (logEvents) {
                    val errorParams = debugEventParams.toMutableList()
                    errorParams.add("result" to lastResponse)
                    AppServices.analytics().sendEvent("api_request_error", *errorParams.toTypedArray())
                }
            } else {
                if (logEvents) {
                    AppServices.analytics().sendEvent("api_request_null", *debugEventParams)
                }
            }
            // The exception message is the raw last body, so callers and the final analytics event
            // see what the server sent. An empty body gives an empty message.
            result = Result.failure(Exception(lastResponse))
        }
        // The cache entry is removed on success and on failure alike, before the failure event is
        // sent.
        finishRequest(cacheKey)
        if (result.isFailure) {
            val errorParams = requestEventParams.toMutableList()
            // On a failure exceptionOrNull returns the exception, but its message may be null; the
            // fallback keeps the analytics value a non-null string.
            errorParams.add("result" to (result.exceptionOrNull()?.message ?: ""))
            AppServices.analytics().sendEvent("api_request_error", *errorParams.toTypedArray())
        }
        return result
    }

    // Client for the news API: sends a like or unlike request for a news item,
    // builds its parameters and headers, and retries the call on failure.
    suspend fun likeNews(isLike: Int, newsId: Long, language: String): Result<NetworkDefaultResult> {
        // The path string serves the analytics event and the cache key, but the URL below is
        // written out in full.
        val path = "news/like"
        // is_like is sent exactly as the caller gives it, through toString, so 1 becomes "1".
        val params = mapOf(
            "language" to language,
            "news_id" to newsId,
            "is_like" to isLike,
        )
        val eventArgs = arrayListOf("path" to path)
        params["page_index"]?.let { eventArgs.add("page" to it.toString()) }
        val analysisArgs = eventArgs.toTypedArray()
        AppServices.analytics().logEvent("api_request", *analysisArgs)
        // The URL is spelled out for each host rather than built from path, so changing path alone
        // leaves the request URL as it is.
        val url = if (useTestServer) "http://test-api.example/news/like" else "https://api.example/news/like"
        // netParams (caller parameters plus "path") is the cache value; defaultParams below is
        // what is sent.
        val netParams = LinkedHashMap<String, Any?>().also {
            it.putAll(params)
            it["path"] = path
        }
        val defaultParams = mutableMapOf<String, Any?>(
            "user_id" to (AppServices.userRepository().currentUser()?.userId),
            "device_id" to AppServices.deviceIdentity().deviceId(),
            "auth_id" to AppServices.userRepository().authId(),
            "user_pseudo_id" to AppServices.deviceIdentity().userPseudoId(),
            "pkg" to context.packageName,
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit),
        )
        // The caller's parameters override the common ones of the same name, so the language
        // argument replaces languageProvider's value.
        defaultParams.putAll(params)
        val tag = "${path.replace("/", "_")}_"
        // Registers netParams under "news_like_" and returns the NetManager that simpleRequest
        // uses.
        val netManager = startRequest(tag, netParams)
        // simpleRequest runs with its defaults: two attempts, 2000 ms between them, per-attempt
        // analytics off, and the blocking call on Dispatchers.IO.
        val result = context.simpleRequest(
            netManager,
            path = url,
            method = Method.POST,
            verbose = verbose,
            params = defaultParams,
        )
        // Removed after simpleRequest returns, whatever the outcome.
        finishRequest(tag)
        if (result.isFailure) {
            val failKeys = analysisArgs.toMutableList()
            val message = result.exceptionOrNull()?.message ?: ""
            failKeys.add("result" to message)
            // The failure event carries the path plus the exception message, which is the last raw
            // body that simpleRequest saw.
            AppServices.analytics().logEvent("api_request_error", *failKeys.toTypedArray())
        }
        return result
    }

    // Sends the request, retrying after a delay until the response parses as NetworkDefaultResult.
    private suspend fun Context.simpleRequest(
        netManager: NetManager,
        path: String,
        method: Method,
        verbose: Boolean,
        params: Map<String, Any?>,
        retryCount: Int = 2,
        retryDelay: Long = 2000,
        analySucc: Boolean = false,
        analyFail: Boolean = false,
        context: CoroutineContext = Dispatchers.IO
    ): Result<NetworkDefaultResult> {
        // simpleRequest is declared on Context, so getSystemService and this@simpleRequest refer
        // to the receiver (the client's own context at its call site). Its parameter named context
        // is a CoroutineContext that hides the class field inside the body and only picks where
        // the blocking call runs. The sent map drops nulls and turns values into strings, leaving
        // the caller's map untouched.
        val requestParams = params.filterValues { it != null }.mapValues { it.value.toString() }
        val analysisKeys = arrayListOf("path" to path).toTypedArray()
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }
        val headers = Headers.create()
        headers.add("User-Agent", AppUtils2.ensureUserAgent())
        // remaining counts the attempts still allowed. delayMillis is 0 for the first attempt and
        // retryDelay for every later one.
        var remaining = retryCount
        var delayMillis = 0L
        var plain: String? = null
        while (true) {
            // The count is checked before each attempt. With retryCount 2 there are two requests.
            // With retryCount 0 no request is made, and the result is a failure whose message is
            // null.
            if (remaining <= 0) {
                if (!plain.isNullOrEmpty()) {
                    if (analyFail) {
                        val failKeys = analysisKeys.toMutableList()
                        failKeys.add("result" to plain)
                        AppServices.analytics().sendEvent("api_request_error", *failKeys.toTypedArray())
                    }
                } else {
                    if (analyFail) AppServices.analytics().sendEvent("api_request_null", *analysisKeys)
                }
                // plain is the last body, or null when no attempt ran, and it becomes the
                // exception message.
                return Result.failure(Exception(plain))
            }
            delay(delayMillis)
            if (analySucc) AppServices.analytics().sendEvent("api_request", *analysisKeys)
            // withContext(context) uses the CoroutineContext parameter, not the Android Context.
            val response = withContext(context) {
                // this@simpleRequest passes the Context receiver to requestString.
                netManager.requestString(this@simpleRequest, path, method, headers, requestParams, verbose, false)
            }
            plain = response
            val logger = Logger.default
            logger.tag("NetManager")
            // The auth id is left out of the logged parameters.
            logger.debug("Request: url = $path params=${requestParams - "auth_id"} \nResponse: $response")
            // Only a non-empty body is parsed. An empty one falls through to the retry
            // bookkeeping.
            if (response.isNotEmpty()) {
                val parsed = try {
                    JsonConfig.moshi.adapter(NetworkDefaultResult::class.java).fromJson(response)
                } catch (e: Exception) {
                    reportParseError("content", response, e)
                    null
                }
                if (parsed != null) {
                    // A parsed body returns at once, skipping the remaining attempts and their
                    // delay.
                    return Result.success(parsed)
                }
            }
            // Trace with the defaults: 2 becomes 1 after the first failure, then a 2000 ms wait
            // and the second attempt. 1 becomes 0, and the next check returns the failure.
            remaining -= 1
            delayMillis = retryDelay
        }
    }

    // Client for the news backend API.
    /**
     * 不感兴趣新闻
     */
    suspend fun uninterestNews(
        newsId: Long,
        language: String
    ): Result<NetworkDefaultResult> {
        // Only two caller fields. The caller's language replaces the provider's because of the
        // putAll further down.
        val params = mapOf(
            "language" to language,
            "news_id" to newsId
        )
        val method = Method.POST
        val path = "news/uninterest"
        val analyticsReport = false
        val stream = false

        val eventParams = arrayListOf<Pair<String, Any?>>("path" to path)
        params["page_index"]?.toString()?.let { eventParams.add("page" to it) }
        val eventArray = eventParams.toTypedArray()
        AppServices.analytics().sendEvent("api_request", *eventArray)

        // Hard-coded URL per host for news/uninterest.
        val url = if (useTestServer) "http://api-test.example/news/uninterest"
        else "https://api.example/news/uninterest"
        // Despite its name, body is the cache value (caller fields plus "path"), not the request
        // body.
        val body = LinkedHashMap<String, Any?>()
        body.putAll(params)
        body["path"] = path

        val postParams = mutableMapOf(
            "user_id" to AppServices.credentials().getUserInfo()?.userId,
            "device_id" to AppServices.deviceIdentity().getDeviceId(),
            "auth_id" to AppServices.credentials().getAuthId(),
            "user_pseudo_id" to AppServices.deviceIdentity().getPseudoId(),
            "pkg" to context.packageName,
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        )
        // putAll after the common fields, so caller keys of the same name win.
        postParams.putAll(params)

        // Key under which this request is tracked until it completes
        val requestKey = StringBuilder().append(path.replace("/", "_")).append('_').toString()
        // Registered under "news_uninterest_" for the span of the request; finishRequest removes
        // it.
        cache[requestKey] = body
        val manager = NetManager.getInstance()

        // Sent parameters: nulls removed, every value through toString.
        val processedParams = postParams
            .filterValues { it != null }
            .mapValues { (_, value) -> value.toString() }

        val analyticsParams = arrayListOf<Pair<String, Any?>>("path" to url).toTypedArray()

        // 尝试获取唤醒锁
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "zn:netWakeLock"
            ).acquire(10000L)
        }
        val headersMap = Headers.create()
        headersMap.add("User-Agent", AppUtils2.ensureUserAgent())

        // Up to two attempts, the second one two seconds after the first
        var repeatTime = 2
        var repeatDelay = 0L
        var tempContent: String? = null
        // Declared outside the loop so the parsed value survives the break. It is non-null after
        // the loop only when an attempt parsed.
        var parsed: NetworkDefaultResult? = null
        while (repeatTime > 0) {
            delay(repeatDelay)
            if (analyticsReport) {
                AppServices.analytics().sendEvent("api_request", *analyticsParams)
            }
            // The blocking NetRequest.execute runs on IO.
            val content = withContext(Dispatchers.IO) {
                NetRequest(
                    manager,
                    context,
                    url,
                    method,
                    headersMap,
                    processedParams,
                    verbose,
                    stream
                ).execute()
            }
            tempContent = content
            AppLog.tag("NetManager")
            AppLog.d("Request: url = $url params=$processedParams \nResponse: $content")
            // An empty body is not parsed and counts as a failed attempt.
            if (content.isNotEmpty()) {
                parsed = try {
                    JsonConfig.moshi.adapter(NetworkDefaultResult::class.java).fromJson(content)
                } catch (e: Exception) {
                    reportParseError("content", content, e)
                    null
                }
                if (parsed != null) {
                    break
                }
            }
            // 2 becomes 1 with a 2000 ms wait before the second attempt, then 1 becomes 0 and the
            // loop ends.
            repeatTime--
            repeatDelay = 2000L
        }

        // The Result is built once after the loop, from parsed and the last body.
        val result: Result<NetworkDefaultResult> = if (parsed != null) {
            Result.success(parsed)
        } else {
            val contentStr = tempContent
            if (contentStr != null && contentStr.isNotEmpty()) {
                if (analyticsReport) {
                    val errorParams = analyticsParams.toMutableList()
                    errorParams.add("result" to contentStr)
                    AppServices.analytics().sendEvent(
                        "api_request_error",
                        *errorParams.toTypedArray()
                    )
                }
            } else {
                if (analyticsReport) {
                    AppServices.analytics().sendEvent("api_request_null", *analyticsParams)
                }
            }
            // Here the message carries a prefix in front of the body, so an empty last body gives
            // "request failed, content = ".
            Result.failure(Exception("request failed, content = $contentStr"))
        }

        // The cache entry is removed on both outcomes, before the failure event.
        finishRequest(requestKey)
        if (result.isFailure) {
            val errorParams = eventArray.toMutableList()
            errorParams.add("result" to (result.exceptionOrNull()?.message ?: ""))
            AppServices.analytics().sendEvent("api_request_error", *errorParams.toTypedArray())
        }
        return result
    }

    // Reports a news view and returns the parsed server reply; the request is tried twice, 2 s apart.
    suspend fun viewNews(
        newsId: Long,
        language: String
    ): Result<NetworkDefaultResult> {
        // Declared nullable, so later steps test params before using it. The map itself holds
        // language and news_id.
        val params: Map<String, Any?>? = mapOf("language" to language, "news_id" to newsId)
        val method = Method.POST
        val apiName = "news/view"

        val logParams = arrayListOf<Pair<String, Any?>>("path" to apiName)
        params?.get("page_index")?.toString()?.let { logParams.add("page" to it) }
        val logArray = logParams.toTypedArray()
        AppServices.analytics().logEvent("api_request", *logArray)

        // Hard-coded URL per host for news/view.
        val url = if (useTestServer) "http://staging.example/news/view"
        else "https://api.example/news/view"

        // Cache value: the caller fields plus "path".
        val bodyParams = LinkedHashMap<String, Any?>()
        params?.let { bodyParams.putAll(it) }
        bodyParams["path"] = apiName

        val requestParams = mutableMapOf(
            "user_id" to AppServices.account().userInfo()?.userId,
            "device_id" to AppServices.deviceIds().deviceId(),
            "auth_id" to AppServices.account().authId(),
            "user_pseudo_id" to AppServices.deviceIds().pseudoId(),
            "pkg" to context.packageName,
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        )
        // The caller fields go over the common ones.
        if (params != null) {
            requestParams.putAll(params)
        }

        // Key "news_view_", the same shape requestKey builds.
        val requestTag = apiName.replace("/", "_") + '_'
        cache[requestTag] = bodyParams
        val netManager = NetManager.getInstance()
        // Local copy of the context, used for the power service and for requestString.
        val appContext = context

        // Null values are dropped, the rest is sent as strings.
        val stringParams = requestParams
            .filterValues { it != null }
            .mapValues { it.value.toString() }

        val eventParams = arrayListOf<Pair<String, Any?>>("path" to url).toTypedArray()

        val powerManager = appContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }

        val headers = Headers.create()
        headers.add("User-Agent", AppUtils2.ensureUserAgent())

        // Both flags are fixed here. cacheEnabled goes to requestString as its last argument.
        val trackEvents = false
        val cacheEnabled = false
        var retriesLeft = 2
        var retryDelay = 0L
        var response: String? = null
        // No initial value. Each way out of the loop assigns it before break, which is what lets
        // the compiler accept the read after the loop.
        var outcome: Result<NetworkDefaultResult>

        // The count check sits at the top. With retriesLeft at 2, the third pass finds it at 0 and
        // ends with a failure.
        while (true) {
            if (retriesLeft <= 0) {
                if (!response.isNullOrEmpty()) {
                    if (trackEvents) {
                        val errorParams = eventParams.toMutableList()
                        errorParams.add("result" to response)
                        AppServices.analytics().sendEvent("api_request_error", *errorParams.toTypedArray())
                    }
                } else {
                    if (trackEvents) {
                        AppServices.analytics().sendEvent("api_request_null", *eventParams)
                    }
                }
                outcome = Result.failure(Exception(response))
                break
            }

            delay(retryDelay)
            if (trackEvents) {
                AppServices.analytics().sendEvent("api_request", *eventParams)
            }
            val body = withContext(Dispatchers.IO) {
                // Calls NetManager.requestString directly on IO instead of going through
                // NetRequest.
                netManager.requestString(appContext, url, method, headers, stringParams, verbose, cacheEnabled)
            }
            response = body

            Logger.tag("NetManager")
            // Map minus a key drops auth_id from the logged copy only; the sent map keeps it.
            Logger.d("Request: url = $url params=${stringParams - "auth_id"} \nResponse: $body")

            // A non-empty body is parsed. An empty one counts as a failure.
            if (body.length > 0) {
                val parsed = try {
                    JsonConfig.moshi.adapter(NetworkDefaultResult::class.java).fromJson(body)
                } catch (e: Exception) {
                    reportParseError("content", body, e)
                    null
                }
                if (parsed != null) {
                    outcome = Result.success(parsed)
                    break
                }
            }

            // 2 becomes 1 with a 2000 ms wait. Then 1 becomes 0, so the next pass takes the
            // failure branch.
            retriesLeft--
            retryDelay = 2000L
        }

        // Removes the news_view_ entry.
        finishRequest(requestTag)

        if (outcome.isFailure) {
            val errorParams = logArray.toMutableList()
            val message = outcome.exceptionOrNull()?.message ?: ""
            errorParams.add("result" to message)
            AppServices.analytics().logEvent("api_request_error", *errorParams.toTypedArray())
        }
        return outcome
    }

    /**
     * Main class responsible for handling API communication with the news backend service.
     */
    /**
     * Search news articles by keyword
     *
     * @param keyWord Search term to find relevant news articles
     * @param pageIndex Current page number for pagination
     * @param pageSize Number of items to fetch per page
     * @return List of news content items matching the search criteria, or a failure when every attempt failed
     */
    suspend fun searchNews(
        keyWord: String,
        pageIndex: Int,
        pageSize: Int
    ): Result<List<NetworkNews>> {
        // The parameters are key_word, page_index, page_size and a max_id read from
        // AdEventTools.getCachedString with the page index and the "searchNews" key. The reply's
        // maxId is later handed to putCachedString under that same key.
        val requestMethod = Method.POST

        // API endpoint path for news search
        val searchEndpoint = "news/search"

        // Prepare request parameters
        val requestParams = mapOf(
            "key_word" to keyWord,
            "page_index" to pageIndex,
            "page_size" to pageSize,
            "max_id" to AdEventTools.getCachedString(pageIndex, "searchNews")
        )

        // Prepare additional metadata for telemetry
        val trackingData = arrayListOf("path" to searchEndpoint)
        // page_index is in the map here, so the event carries page as text: page 3 gives page="3".
        requestParams["page_index"]?.toString()?.let { trackingData.add("page" to it) }
        val trackingPairs = trackingData.toTypedArray()
        // This method reports through eventTracker rather than analytics.
        AppServices.eventTracker().logEvent("api_request", *trackingPairs)

        // Construct full URL
        val targetUrl = if (useTestServer) {
            "http://news-test.example/news/search"
        } else {
            "https://api.news.example/news/search"
        }

        // Prepare all parameters including path information for tracker
        val updatedParams = LinkedHashMap<String, Any?>()
        // Cache value: the search parameters plus "path".
        updatedParams.putAll(requestParams)
        updatedParams["path"] = searchEndpoint

        // Get user info for additional request data
        val user = AppServices.session().currentUser()

        // Prepare request parameters with all required values
        val headers = mutableMapOf<String, Any?>(
            "user_id" to user?.userId,
            "device_id" to AppServices.deviceIdProvider().deviceId(),
            "auth_id" to AppServices.session().authId(),
            "user_pseudo_id" to AppServices.deviceIdProvider().userPseudoId(),
            "pkg" to context.packageName,
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider.invoke(Unit)
        )
        // Despite its name, headers is the parameter map: common fields first, then the search
        // fields, which win on equal keys.
        headers.putAll(requestParams)
        // requestKey("news/search") gives "news_search_".
        val vmTag = requestKey(searchEndpoint)
        // Stores the cache value and returns the NetManager used for every attempt.
        val netManager = startRequest(vmTag, updatedParams)

        // Keep only the non-null parameters, as strings
        val requestHeaders = headers.filterValues { it != null }.mapValues { it.value.toString() }

        // Acquire wake lock to prevent device from sleeping during network operation
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // The lock is held for at most 10 s, and its timeout releases it.
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            val wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock"
            )
            wakeLock.acquire(10 * 1000L)
        }

        // Prepare request headers for the HTTP request
        val headers1 = Headers.create()
        // headers1 carries the actual HTTP headers; requestHeaders, the stringified parameter map,
        // goes as the parameters.
        headers1.add("User-Agent", AppUtils2.ensureUserAgent())

        // Perform API request with up to 2 attempts, 2 seconds apart
        var retryAttempts = 2
        var retryDelay = 0L
        var responseText: String? = null
        var responseResult: Result<NetworkNewsResponse>? = null

        while (retryAttempts > 0) {
            // 0 ms before the first attempt, 2000 ms before the second.
            delay(retryDelay)

            // Execute network request
            val body = withContext(Dispatchers.IO) {
                // Blocking request on IO with the stringified parameters.
                NetRequest(
                    netManager,
                    context,
                    targetUrl,
                    requestMethod,
                    headers1,
                    requestHeaders,
                    verbose,
                    false
                ).execute()
            }
            // Kept so a failure can carry the last body as its message.
            responseText = body
            AppLogger.tag("NetManager")
                .debug("Request: url = $targetUrl params=$requestHeaders \nResponse: $body")

            // Only process non-empty responses
            if (body.isNotEmpty()) {
                // A parse exception is reported and treated as a failed attempt.
                val parsedResponse = try {
                    JsonConfig.moshi.adapter(NetworkNewsResponse::class.java).fromJson(body)
                } catch (exception: Exception) {
                    // Log parsing errors and retry if attempts remain
                    reportParseError("content", body, exception)
                    null
                }
                if (parsedResponse != null) {
                    responseResult = Result.success(parsedResponse)
                    // A parsed reply ends the loop with success.
                    break
                }
            }

            // 2 becomes 1 after a failure; 1 becomes 0 and the loop ends.
            retryAttempts -= 1
            retryDelay = 2000L
        }

        // Request failed after all attempts
        val result = responseResult ?: Result.failure(Exception(responseText))
        // The cache entry is removed before failure reporting.
        finishRequest(vmTag)

        // The failure event carries path, page and the last body.
        if (result.isFailure) {
            val errorData = trackingPairs.toMutableList()
            val message = result.exceptionOrNull()?.message ?: ""
            errorData.add("result" to message)
            AppServices.eventTracker().logEvent("api_request_error", *errorData.toTypedArray())
        }

        // A null data maps to an empty list. When data is present but its content is null or
        // empty, the result is also an empty list, but "api_request_null" is first sent with path
        // and page.
        return result.map { newsResponse ->
            val responseBody = newsResponse.data

            // Track empty responses
            if (responseBody != null && responseBody.content.isNullOrEmpty()) {
                AppServices.eventTracker().logEvent(
                    "api_request_null",
                    "path" to "news/search",
                    "page" to pageIndex.toString()
                )
            }
            // Stored after every successful reply, even when maxId is null or the page is empty.
            AdEventTools.putCachedString("searchNews", responseBody?.maxId)

            // Return news items or empty list
            responseBody?.content ?: emptyList()
        }
    }

    /**
     * Read through the user repository on every access, so it follows log-in changes. It is null
     * when there is no user info.
     */
    private val userId: String? get() = AppServices.userRepository().getUserInfo()?.userId

    suspend fun addComment(
        newsId: String,
        content: String,
        parentId: String? = null,
        replyId: String? = null
    ): Result<NetworkCommentAddResponse> {
        // The map holds only non-null values. parent_id and reply_id are added only when given, so
        // a top-level comment sends just news_id and content, and a reply also sends one or both
        // ids.
        val params = mutableMapOf<String, Any>(
            "news_id" to newsId,
            "content" to content
        ).apply {
            parentId?.let { this["parent_id"] = it }
            replyId?.let { this["reply_id"] = it }
        }
        // Hands over the response class explicitly, since executeRequest is not reified.
        return executeRequest("comment/add", params, NetworkCommentAddResponse::class.java)
    }

    /**
     * Generic over a Class token; useCache goes to NetRequest on every attempt. Its cache key also
     * includes the hash of the parameter map, so requests to one path with different parameters
     * get separate entries.
     */
    private suspend fun <T : Any> executeRequest(
        path: String,
        params: Map<String, Any?> = emptyMap(),
        responseClass: Class<T>,
        useCache: Boolean = false
    ): Result<T> {
        val requestPairs = arrayListOf<Pair<String, Any?>>("path" to path)
        // page appears only when the caller passed page_index.
        params["page_index"]?.let { requestPairs.add("page" to it.toString()) }
        val requestEventParams = requestPairs.toTypedArray()
        AppServices.analytics().logEvent("api_request", *requestEventParams)

        // The path is appended to the host chosen by useTestServer.
        val fullPath = if (useTestServer) "http://test.api.example/$path" else "https://api.example/$path"

        // Cache value: the caller parameters plus "path".
        val finalParams = mutableMapOf<String, Any?>().apply {
            putAll(params)
            put("path", path)
        }

        // 添加通用全局参数
        val paramsWithGlobals = mutableMapOf<String, Any?>(
            "user_id" to userId,
            "device_id" to AppServices.deviceInfo().getDeviceId(),
            "auth_id" to AppServices.userRepository().getAuthId(),
            "user_pseudo_id" to AppServices.deviceInfo().getPseudoId(),
            "pkg" to context.packageName,
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit) // ← 添加 language
        ).apply {
            // 合并请求参数，同名时覆盖全局参数
            putAll(params)
        }

        // For comment/add with {news_id, content, path} the key is "comment_add_" followed by that
        // map's hashCode. Two calls with identical parameters produce the same key and share one
        // entry.
        val tag = "${path.replace("/", "_")}_${finalParams.hashCode()}"
        // startRequest stores finalParams and returns the NetManager, held here as netCache.
        val netCache = startRequest(tag, finalParams)

        // 去掉空值，其余参数转为字符串
        val flatParams = paramsWithGlobals.filterValues { it != null }.mapValues { it.value.toString() }

        // Per-attempt events would name the full URL.
        val pathEventParams = arrayListOf<Pair<String, Any?>>("path" to fullPath).toTypedArray()

        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }

        val headers = Headers.create().apply {
            add("User-Agent", AppUtils2.ensureUserAgent())
        }

        // 日志中隐藏 auth_id
        val loggedParams = flatParams.mapValues { (key, value) -> if (key == "auth_id") "***" else value }

        // Two attempts. interval is 0 before the first and 2000 ms before the second.
        var retryCount = 2
        var response: String? = null
        var result: Result<T>? = null
        var interval = 0L
        val requestEvent = false

        // 最多请求两次，重试前等待 2 秒
        while (retryCount > 0) {
            delay(interval)
            if (requestEvent) {
                AppServices.analytics().sendEvent("api_request", *pathEventParams)
            }
            // Blocking request on IO with the stringified parameters. Every attempt uses POST.
            val body: String = withContext(Dispatchers.IO) {
                NetRequest(
                    netCache,
                    context,
                    fullPath,
                    Method.POST,
                    headers,
                    flatParams,
                    verbose,
                    useCache
                ).execute()
            }
            response = body
            Logger.tag("NetManager")
            Logger.debug("Request: url = $fullPath params=$loggedParams \nResponse: $body")

            if (body.isNotEmpty()) {
                val t = try {
                    // The adapter comes from the class token. Malformed JSON throws and is
                    // reported, and a JSON null yields null; both lead to a retry.
                    JsonConfig.moshi.adapter(responseClass).fromJson(body)
                } catch (e: Exception) {
                    reportParseError("content", body, e)
                    null
                }
                if (t != null) {
                    result = Result.success(t)
                    break
                }
            }
            // 2 becomes 1, then 1 becomes 0 and the loop stops.
            retryCount--
            interval = 2000L
        }

        // 全部重试失败
        if (result == null) {
            if (!response.isNullOrEmpty()) {
                if (requestEvent) {
                    val errorParams = pathEventParams.toMutableList()
                    errorParams.add("result" to response)
                    AppServices.analytics().sendEvent("api_request_error", *errorParams.toTypedArray())
                }
            } else {
                if (requestEvent) {
                    AppServices.analytics().sendEvent("api_request_null", *pathEventParams)
                }
            }
            result = Result.failure(Exception(response))
        }

        // Removes the hashed key.
        finishRequest(tag)

        if (result.isFailure) {
            val errorParams = requestEventParams.toMutableList()
            errorParams.add("result" to (result.exceptionOrNull()?.message ?: ""))
            AppServices.analytics().logEvent("api_request_error", *errorParams.toTypedArray())
        }
        return result
    }

    suspend fun updateUser(token: String?): Result<NetworkDefaultResult> {
        // A null token puts fcm_token in with a null value, which worker's filter then removes, so
        // the request goes out without fcm_token at all.
        val payload = mapOf("fcm_token" to token)
        return worker(
            path = "user/update",
            method = Method.POST,
            payload = payload,
            useCache = false
        )
    }

    /**
     * reified T gives Moshi the response type. useCache goes to requestString as its last
     * argument, and reportEvents gates only the per-attempt events.
     */
    private suspend inline fun <reified T : Any> worker(
        path: String,
        method: Method,
        payload: Map<String, Any?>?,
        useCache: Boolean = false,
        reportEvents: Boolean = false
    ): Result<T> {
        val loggerParams = arrayListOf("path" to path)
        // page appears only when the payload has page_index.
        payload?.get("page_index")?.toString()?.let { loggerParams.add("page" to it) }
        val loggerArray = loggerParams.toTypedArray()
        AppServices.analytics().sendEvent("api_request", *loggerArray)

        val url = if (useTestServer) {
            "http://staging.example/$path"
        } else {
            "https://service.example/$path"
        }
        // The LinkedHashMap keeps the caller's order with "path" added last. This is the cache
        // value.
        val params = LinkedHashMap<String, Any?>().apply {
            if (payload != null) {
                putAll(payload)
            }
            put("path", path)
        }
        // The common fields go in first, then the payload over them.
        val commonParams = mutableMapOf<String, Any?>(
            "user_id" to AppServices.userRepository().getUserInfo()?.userId,
            "device_id" to AppServices.deviceInfo().getDeviceId(),
            "auth_id" to AppServices.userRepository().getAuthId(),
            "user_pseudo_id" to AppServices.deviceInfo().getUserPseudoId(),
            "pkg" to context.packageName,
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        )
        if (payload != null) {
            commonParams.putAll(payload)
        }
        // The key for updateUser is "user_update_".
        val cacheKey = path.replace("/", "_") + '_'
        cache[cacheKey] = params

        val netManager = NetManager.getInstance()
        // Sent parameters: nulls removed, values as strings.
        val requestBody = commonParams.filterValues { it != null }.mapValues { it.value.toString() }
        val urlLogParams = arrayListOf("path" to url).toTypedArray()

        // Keep the CPU awake for a while so the request can finish.
        val powerManager = appContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }

        val headers = Headers.create()
        headers.add("User-Agent", AppUtils2.ensureUserAgent())

        var bean: String? = null
        var result: T? = null
        var retryCount = 2
        val waitMills = 2 * 1000L
        // The count is decremented inside the test. From 2: the test sees 2, the count becomes 1,
        // there is no pause, and the first attempt runs. Next the test sees 1, the count becomes
        // 0, and 0 < 1 triggers the 2000 ms pause before the second attempt. Then the test sees 0,
        // the count becomes -1, and the loop ends.
        while (retryCount-- > 0) {
            if (retryCount < 1) {
                delay(waitMills)
            }
            if (reportEvents) {
                AppServices.analytics().sendEvent("api_request", *urlLogParams)
            }
            // Runs the blocking requestString on Dispatchers.Default rather than IO.
            bean = withContext<String>(Dispatchers.Default) {
                netManager.requestString(appContext, url, method, headers, requestBody, verbose, useCache)
            }
            val logger = AppLog.tree
            logger.tag("NetManager")
            logger.debug("Request: url = $url params=$requestBody \nResponse: $bean")
            // bean was just assigned a non-null String, so length is read without a null check.
            if (bean.length > 0) {
                // result holds the latest attempt's parse. A successful one breaks out, so a
                // non-null result after the loop means success.
                result = try {
                    JsonConfig.moshi.adapter(T::class.java).fromJson(bean)
                } catch (e: Exception) {
                    reportParseError("content", bean, e)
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
            // The two failure paths split on whether the last body is non-empty or empty.
            if (!bean.isNullOrEmpty()) {
                if (reportEvents) {
                    val errorParams = urlLogParams.toMutableList()
                    errorParams.add("result" to bean)
                    AppServices.analytics().sendEvent("api_request_error", *errorParams.toTypedArray())
                }
            } else if (reportEvents) {
                AppServices.analytics().sendEvent("api_request_null", *urlLogParams)
            }
            // The exception message is the last body.
            Result.failure(Exception(bean))
        }
        // Removes the entry directly from cache, the same effect as finishRequest.
        cache.remove(cacheKey)
        if (outcome.isFailure) {
            val errorParams = loggerArray.toMutableList()
            errorParams.add("result" to (outcome.exceptionOrNull()?.message ?: ""))
            AppServices.analytics().sendEvent("api_request_error", *errorParams.toTypedArray())
        }
        return outcome
    }

    suspend fun followSource(sourceId: Long, isFollow: Boolean): Result<NetworkDefaultResult> {
        val source = sourceId
        // The flag is sent as a number: true becomes 1 and false 0, then "1" or "0" after
        // stringification.
        val isFollowVal = if (isFollow) 1L else 0L
        // source carries the id exactly as given.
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
        // Host prefix; path is appended below.
        val baseUrl =
            if (useTestServer) "http://news-test.example/" else "https://api.news.example/"
        val serverReqUrl = baseUrl + path
        // Cache value: the caller fields plus "path".
        val requestInfo = LinkedHashMap<String, Any>()
        requestInfo.putAll(paramsMap)
        requestInfo["path"] = path
        val userInfo = AppServices.userRepository().currentUser()
        val device_id: String? = AppServices.identityProvider().deviceId()
        val auth_id: String? = AppServices.userRepository().authId()
        val gaid: String? = AppServices.identityProvider().userPseudoId()
        val pkg: String? = context.packageName
        val time: Long = System.currentTimeMillis()
        val language = languageProvider(Unit)

        // linkedMapOf keeps insertion order. The caller fields are put after the common ones and
        // win on equal keys.
        val common = linkedMapOf<String, Any?>(
            "user_id" to userInfo?.userId,
            "device_id" to device_id,
            "auth_id" to auth_id,
            "user_pseudo_id" to gaid,
            "pkg" to pkg,
            "device_time" to time,
            "language" to language
        ).apply { putAll(paramsMap) }
        // The key is "source_follow_". The other followSource overload builds the same key, so
        // overlapping calls of the two share one cache entry, and whichever ends first removes it.
        val methodName = requestKey(path)
        val netManager = startRequest(methodName, requestInfo)
        // Sent parameters: strings, with nulls removed.
        val params = common.filterValues { it != null }.mapValues { it.value.toString() }
        val requestEvents = arrayListOf<Pair<String, Any>>("path" to serverReqUrl).toTypedArray()

        // Keep the CPU awake for up to 10 s while the request runs
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }
        val headers = Headers.create()
        headers.add("User-Agent", AppUtils2.ensureUserAgent())

        val trackRequest = false
        // decryptRsp goes to NetRequest as its eighth argument, false for this call.
        val decryptRsp = false
        // Up to two attempts, the second one after a 2 s pause
        var retries = 2
        var retryDelay = 0L
        var response: String? = null
        var result: Result<NetworkDefaultResult>? = null
        while (retries > 0) {
            delay(retryDelay)
            if (trackRequest) {
                AppServices.analytics().sendEvent("api_request", *requestEvents)
            }
            val body = withContext(Dispatchers.IO) {
                // Blocking request on IO.
                NetRequest(netManager, context, serverReqUrl, method, headers, params, verbose, decryptRsp).execute()
            }
            response = body
            val logger = AppLog.instance
            logger.tag("NetManager")
            logger.debug("Request: url = $serverReqUrl params=$params \nResponse: $body")
            if (body.isNotEmpty()) {
                val parsed = try {
                    JsonConfig.moshi.adapter(NetworkDefaultResult::class.java).fromJson(body)
                } catch (e: Exception) {
                    reportParseError("content", body, e)
                    null
                }
                if (parsed != null) {
                    result = Result.success(parsed)
                    break
                }
            }
            // 2 becomes 1 with a 2000 ms wait, then 1 becomes 0.
            retries--
            retryDelay = 2000L
        }
        if (result == null) {
            if (!response.isNullOrEmpty()) {
                if (trackRequest) {
                    val list = requestEvents.toMutableList()
                    list.add("result" to response)
                    AppServices.analytics().sendEvent("api_request_error", *list.toTypedArray())
                }
            } else {
                if (trackRequest) {
                    AppServices.analytics().sendEvent("api_request_null", *requestEvents)
                }
            }
            // The message is the last body.
            result = Result.failure(Exception(response))
        }
        // Removes "source_follow_".
        finishRequest(methodName)
        if (result.isFailure) {
            val list = eventParams.toMutableList()
            val message = result.exceptionOrNull()?.message ?: ""
            list.add("result" to message)
            AppServices.analytics().logEvent("api_request_error", *list.toTypedArray())
        }
        return result
    }

    // Follow-source request: builds its parameters, fills in the headers and runs the request,
    // retrying after a short pause when no result could be parsed.
    suspend fun followSource(sources: String): Result<NetworkDefaultResult> {
        // sources is one string sent under source_ids. is_new_user and is_follow are fixed at 1.
        val params: Map<String, Any?> = mapOf("source_ids" to sources, "is_new_user" to 1, "is_follow" to 1)
        val method = Method.POST
        val path = "source/follow"
        val eventParams = arrayListOf("path" to path)
        params["page_index"]?.let { eventParams.add("page" to it.toString()) }
        val eventArray = eventParams.toTypedArray()
        AppServices.analytics().sendEvent("api_request", *eventArray)

        // Hard-coded URL per host for source/follow.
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
            "pkg" to context.packageName,
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        )
        // The fixed fields override common fields of the same name.
        commonParams.putAll(params)

        // "source_follow_", the same key as the id-and-flag overload.
        val tag = requestKey(path)
        val netManager: NetManager = startRequest(tag, requestParams)

        val finalData = commonParams.filterValues { it != null }.mapValues { it.value.toString() }
        val pathPairs = arrayListOf("path" to url).toTypedArray()

        // Keep the CPU awake for a while so the request can complete
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }

        val headers = Headers.create()
        headers.add("User-Agent", AppUtils2.ensureUserAgent())

        val timingEnable = false
        var requestCount = 2
        var retryDelay = 0L
        var finalStr: String? = null
        var result: Result<NetworkDefaultResult>? = null

        while (requestCount > 0) {
            delay(retryDelay)

            if (timingEnable) {
                AppServices.analytics().sendEvent("api_request", *pathPairs)
            }

            // The NetRequest instance itself is passed as the withContext block, so it runs on IO
            // and its String result becomes str.
            val str: String = withContext(Dispatchers.IO, NetRequest(netManager, context, url, method, headers, finalData, verbose, false))
            finalStr = str

            val logger = AppLog.logger
            logger.tag("NetManager")
            // The logged copy has no auth_id; the sent map keeps it.
            logger.log("Request: url = $url params=${finalData - "auth_id"} \nResponse: $str")

            // A non-empty reply is parsed as NetworkDefaultResult.
            if (str.length > 0) {
                val targetObj = try {
                    JsonConfig.moshi.adapter(NetworkDefaultResult::class.java).fromJson(str)
                } catch (e: Exception) {
                    reportParseError("content", str, e)
                    null
                }
                if (targetObj != null) {
                    result = Result.success(targetObj)
                    break
                }
            }
            // 2 becomes 1 with a 2000 ms wait before the second try. 1 becomes 0 and the loop
            // ends.
            requestCount--
            retryDelay = 2000L
        }

        if (result == null) {
            if (finalStr != null && finalStr.length != 0) {
                if (timingEnable) {
                    val errorParams = pathPairs.toMutableList()
                    errorParams.add("result" to finalStr)
                    AppServices.analytics().sendEvent("api_request_error", *errorParams.toTypedArray())
                }
            } else {
                if (timingEnable) {
                    AppServices.analytics().sendEvent("api_request_null", *pathPairs)
                }
            }
            // The message is the last body.
            result = Result.failure(Exception(finalStr))
        }

        finishRequest(tag)

        if (result.isFailure) {
            val errorParams = eventArray.toMutableList()
            val message = result.exceptionOrNull()?.message ?: ""
            errorParams.add("result" to message)
            AppServices.analytics().sendEvent("api_request_error", *errorParams.toTypedArray())
        }

        return result
    }

    // Fetches the incremental source list: builds the request parameters, sends the
    // request with retries and maps the parsed response to its data.
    suspend fun fetchSourceListIncr(
        lastUpdateTime: Long,
    ): Result<NetworkSourceDataResponse?> {
        val path = "source/list_incr"
        val method = Method.POST
        // last_update_time is a Long, sent as its decimal text.
        val params = mapOf<String, Any?>("last_update_time" to lastUpdateTime)
        val isApiRequest = false
        val useCache = false

        val trackPairs = mutableListOf("path" to path)
        params["page_index"]?.toString()?.let { trackPairs.add("page" to it) }
        val requestTrackPairs = trackPairs.toTypedArray()
        // This method reports through tracker() rather than analytics().
        AppServices.tracker().sendEvent("api_request", *requestTrackPairs)

        // Host plus path.
        val url = if (useTestServer) "http://test.backend.example/$path" else "https://api.backend.example/$path"

        val requestInfo = LinkedHashMap<String, Any?>()
        requestInfo.putAll(params)
        requestInfo["path"] = path

        // Common fields in insertion order, with the caller fields going on top.
        val finalParams = linkedMapOf<String, Any?>(
            "user_id" to AppServices.userProvider().currentUser()?.userId,
            "device_id" to AppServices.identity().deviceId(),
            "auth_id" to AppServices.userProvider().authId(),
            "user_pseudo_id" to AppServices.identity().userPseudoId(),
            "pkg" to context.packageName,
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit),
        )
        finalParams.putAll(params)

        // The request stays registered under this key until it has finished
        val requestKey = "${path.replace("/", "_")}_"
        // The key is "source_list_incr_".
        cache[requestKey] = requestInfo
        val netManager = NetManager.getInstance()

        // Sent map: nulls removed, values as strings.
        val safeParams = finalParams.filterValues { it != null }.mapValues { it.value.toString() }
        val resultPairs = mutableListOf("path" to url).toTypedArray()

        // Keep the CPU awake for a while so the request can finish
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }

        val headers = Headers.create()
        headers.add("User-Agent", AppUtils2.ensureUserAgent())

        var attempts = 2
        var delayMs = 0L
        var response: String? = null
        var parsed: NetworkSourceListResponse? = null
        while (attempts > 0) {
            delay(delayMs)
            if (isApiRequest) {
                AppServices.analytics().sendEvent("api_request", *resultPairs)
            }
            // response is assigned the String just returned, so the following isNotEmpty reads it
            // directly.
            response = withContext(Dispatchers.IO) {
                NetRequest(netManager, context, url, method, headers, safeParams, verbose, useCache).execute()
            }
            AppLogger.tag("NetManager")
            AppLogger.d("Request: url = $url params=${safeParams - "auth_id"} \nResponse: $response")
            if (response.isNotEmpty()) {
                // Parsed as NetworkSourceListResponse; only its data is returned at the end.
                parsed = try {
                    JsonConfig.moshi.adapter(NetworkSourceListResponse::class.java).fromJson(response)
                } catch (exc: Exception) {
                    reportParseError("content", response, exc)
                    null
                }
                if (parsed != null) {
                    break
                }
            }
            // The pause is set before the count drops, with the same effect: 2000 ms before the
            // second try, and 2 becomes 1 and then 0.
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
                    AppServices.analytics().sendEvent("api_request_error",
                        *errorPairs.toTypedArray()
                    )
                }
            } else {
                if (isApiRequest) {
                    AppServices.analytics().sendEvent("api_request_null", *resultPairs)
                }
            }
            Result.failure(Exception(response))
        }

        finishRequest(requestKey)
        if (result.isFailure) {
            val errorPairs = requestTrackPairs.toMutableList()
            val message = result.exceptionOrNull()?.message ?: ""
            errorPairs.add("result" to message)
            AppServices.tracker().sendEvent("api_request_error", *errorPairs.toTypedArray())
        }
        // Success maps to data, which may itself be null. When data reports a non-zero total but
        // its list is null or empty, "api_request_null" is sent with the path. Total 12 with an
        // empty list sends it; total 0 with an empty list does not.
        return result.map { listResponse ->
            listResponse.data.also { data ->
                if (data != null && data.total != 0 && data.list.isNullOrEmpty()) {
                    AppServices.tracker().sendEvent("api_request_null", "path" to path)
                }
            }
        }
    }

    /**
     * Sends sids as one string and returns the data field of NetworkSourceCheckResponse, typed
     * Any?.
     */
    suspend fun fetchSourceList(sids: String): Result<Any?> {
        val paramsMap: Map<String, Any?>? = mapOf("sids" to sids)
        val method = Method.POST
        // Despite its name, url holds the path. doMain below holds the full URL.
        val url = "source/list_check"
        val extras = arrayListOf<Pair<String, Any?>>("path" to "source/list_check")
        if (paramsMap != null) {
            paramsMap["page_index"]?.toString()?.let { extras.add("page" to it) }
        }
        val extrasArray = extras.toTypedArray()
        val domain = "api_request"
        AppServices.analytics().logEvent(domain, *extrasArray)
        val doMain = if (useTestServer) {
            "http://news-test.example/source/list_check"
        } else {
            "https://api.news.example/source/list_check"
        }
        val stat = LinkedHashMap<String, Any?>()
        if (paramsMap != null) {
            stat.putAll(paramsMap)
        }
        stat["path"] = "source/list_check"
        // user_id is taken from this userInfo, or left null when there is none.
        val userInfo: NetworkUserInfo? = AppServices.session().userInfo()
        val publicParams = mutableMapOf(
            "user_id" to userInfo?.userId,
            "device_id" to AppServices.identityProvider().deviceId(),
            "auth_id" to AppServices.session().authId(),
            "user_pseudo_id" to AppServices.identityProvider().userPseudoId(),
            "pkg" to context.packageName,
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit),
        )
        if (paramsMap != null) {
            publicParams.putAll(paramsMap)
        }

        // The key is "source_list_check_".
        val requestTag = "${url.replace("/", "_")}_"
        cache[requestTag] = stat
        val netManager = NetManager.getInstance()
        // Drop null values and send the rest as strings
        val requestParams = publicParams.filterValues { it != null }.mapValues { it.value.toString() }
        val traceArgs = arrayListOf<Pair<String, Any?>>("path" to doMain).toTypedArray()

        // Keep the CPU awake for up to 10 s while the request runs
        val powerManager = context.getSystemService("power") as PowerManager
        if (powerManager.isWakeLockLevelSupported(1)) {
            powerManager.newWakeLock(1, "zn:netWakeLock").acquire(10000L)
        }
        val headers = Headers.create()
        headers.add("User-Agent", AppUtils2.ensureUserAgent())

        val trackEvents = false
        val ignoreCache = false
        var retries = 2
        var delayMillis = 0L
        var response: String? = null
        // result stays null unless an attempt parses. The elvis after the loop builds the failure.
        var result: Result<NetworkSourceCheckResponse>? = null
        // Up to two attempts, the second one 2 s after the first
        while (retries > 0) {
            delay(delayMillis)
            if (trackEvents) {
                AppServices.analytics().sendEvent(domain, *traceArgs)
            }
            val body: String = withContext(Dispatchers.IO) {
                NetRequest(netManager, context, doMain, method, headers, requestParams, verbose, ignoreCache).execute()
            }
            response = body
            AppLog.tag("NetManager").d("Request: url = $doMain params=$requestParams \nResponse: $body")
            if (body.isNotEmpty()) {
                val parsed = try {
                    JsonConfig.moshi.adapter(NetworkSourceCheckResponse::class.java).fromJson(body)
                } catch (e: Exception) {
                    reportParseError("content", body, e)
                    null
                }
                if (parsed != null) {
                    result = Result.success(parsed)
                    break
                }
            }
            // 2 becomes 1 with a 2000 ms wait, then 1 becomes 0.
            retries--
            delayMillis = 2000L
        }

        // The run block executes only when no attempt parsed.
        val finalResult = result ?: run {
            if (!response.isNullOrEmpty()) {
                if (trackEvents) {
                    val list = traceArgs.toMutableList()
                    list.add("result" to response)
                    AppServices.analytics().sendEvent("api_request_error", *list.toTypedArray())
                }
            } else {
                if (trackEvents) {
                    AppServices.analytics().sendEvent("api_request_null", *traceArgs)
                }
            }
            Result.failure<NetworkSourceCheckResponse>(Exception(response))
        }

        finishRequest(requestTag)
        if (finalResult.isFailure) {
            val list = extrasArray.toMutableList()
            val message = finalResult.exceptionOrNull()?.message ?: ""
            list.add("result" to message)
            AppServices.analytics().logEvent("api_request_error", *list.toTypedArray())
        }
        // Unwraps data from the parsed reply. A failure passes through unchanged.
        return finalResult.map { it.data }
    }

    /**
     * Takes no arguments, so the request carries only the common fields.
     */
    suspend fun fetchSourceRecommend(): Result<Any?> {
        val method = Method.POST
        val contentPath = "source/recommend"
        val eventParams = mutableListOf("path" to "source/recommend").toTypedArray()
        AppServices.analytics().logEvent("api_request", *eventParams)
        val url = if (useTestServer) {
            "http://staging.example/source/recommend"
        } else {
            "https://api.service.example/source/recommend"
        }

        // The cache value holds only "path", since there are no caller parameters.
        val queryParametersMap = mutableMapOf<String, String?>(
            "path" to contentPath
        )

        val userInfo = AppServices.account().currentUser()
        val allQueryParameters = mutableMapOf<String, Any?>(
            "user_id" to userInfo?.userId,
            "device_id" to AppServices.identity().deviceId(),
            "auth_id" to AppServices.account().authId(),
            "user_pseudo_id" to AppServices.identity().pseudoId(),
            "pkg" to context.packageName,
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        )

        // The key is "source_recommend_".
        val eventKey = requestKey(contentPath)
        val netManager = startRequest(eventKey, queryParametersMap)
        // Drop missing values and send the rest as strings.
        val params = allQueryParameters.filterValues { it != null }.mapValues { it.value.toString() }
        val trackingParams = mutableListOf("path" to url).toTypedArray()

        // Keep the CPU awake while the request runs.
        val powerManager = context.getSystemService("power") as PowerManager
        if (powerManager.isWakeLockLevelSupported(1)) {
            powerManager.newWakeLock(1, "zn:netWakeLock").acquire(10000L)
        }
        val headers = Headers.create()
        headers.add("User-Agent", AppUtils2.ensureUserAgent())

        val trackRequests = false
        val requestFlag = false
        var attemptsLeft = 2
        var delayMillis = 0L
        var response: String? = null
        // Assigned on both ways out before break, so it is set when read after the loop.
        var result: Result<NetworkSourceRecommendResponse>
        // Retry until a response can be parsed or the attempts run out.
        while (true) {
            if (attemptsLeft <= 0) {
                if (!response.isNullOrEmpty()) {
                    if (trackRequests) {
                        val errorParams = trackingParams.toMutableList()
                        errorParams.add("result" to response)
                        AppServices.analytics().sendEvent("api_request_error", *errorParams.toTypedArray())
                    }
                } else if (trackRequests) {
                    AppServices.analytics().sendEvent("api_request_null", *trackingParams)
                }
                result = Result.failure(Exception(response))
                break
            }
            delay(delayMillis)
            if (trackRequests) {
                AppServices.analytics().sendEvent("api_request", *trackingParams)
            }
            // This NetRequest call passes requestFlag and a ninth argument, 4.
            val body: String = withContext(
                Dispatchers.IO,
                NetRequest(netManager, context, url, method, headers, params, verbose, requestFlag, 4)
            )
            response = body
            AppLog.tag("NetManager")
            AppLog.d("Request: url = $url params=$params \nResponse: $body")
            if (body.length > 0) {
                val data = try {
                    JsonConfig.moshi.adapter(NetworkSourceRecommendResponse::class.java).fromJson(body)
                } catch (e: Exception) {
                    reportParseError("content", body, e)
                    null
                }
                if (data != null) {
                    result = Result.success(data)
                    break
                }
            }
            // 2 becomes 1, then 1 becomes 0, and the top check returns the failure.
            attemptsLeft--
            delayMillis = 2000L
        }

        finishRequest(eventKey)
        if (result.isFailure) {
            val errorParams = eventParams.toMutableList()
            val message = result.exceptionOrNull()?.message ?: ""
            errorParams.add("result" to message)
            AppServices.analytics().logEvent("api_request_error", *errorParams.toTypedArray())
        }
        // Success unwraps data?.source. A missing data gives null.
        return result.map { it.data?.source }
    }

    /**
     * Sends a feedback message for a news source to the server, with retries,
     * and returns the result.
     */
    suspend fun sendFeedback(feedback: String): Result<NetworkDefaultResult> {
        // The caller supplies only the feedback text; the common fields add the rest.
        val params = mapOf("feedback" to feedback)
        val method = Method.POST
        val path = "source/feedback"
        val analyticsParams = mutableListOf("path" to path).apply {
            params["page_index"]?.let { add("page" to it.toString()) }
        }
        AppServices.analytics().logEvent("api_request", *analyticsParams.toTypedArray())
        // Host plus path.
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
            "user_id" to AppServices.account().userInfo()?.userId,
            "device_id" to AppServices.deviceIdProvider().deviceId(),
            "auth_id" to AppServices.account().authId(),
            "user_pseudo_id" to AppServices.deviceIdProvider().userPseudoId(),
            "pkg" to context.packageName,
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit),
        )
        // The common fields are copied to a mutable map, then feedback is put on top.
        val commonParam = common.toMutableMap().apply { putAll(params) }

        // The key ends in the current epoch milliseconds ("source_feedback_" followed by the
        // time), so calls in different milliseconds get their own entries. Two calls in the same
        // millisecond share one.
        val taskName = "${path.replace("/", "_")}_${System.currentTimeMillis()}"
        val netManager = startRequest(taskName, extra)

        // Drop null values and send every value as a string
        val mappedParams = commonParam.filterValues { it != null }.mapValues { it.value.toString() }
        val requestEventParams = mutableListOf("path" to url).toTypedArray()

        // Keep the CPU awake for up to 10 seconds while the request runs
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }
        val headers = Headers.create().apply {
            add("User-Agent", AppUtils2.ensureUserAgent())
        }
        val reportEvents = false
        val useCache = false

        var response: String? = null
        var result: Result<NetworkDefaultResult>? = null
        var retry = 2
        // This local is named delay like the library function. delay(delay) still calls the
        // function with this Long, because a Long value cannot be invoked.
        var delay = 0L
        while (retry > 0) {
            delay(delay)
            if (reportEvents) {
                AppServices.analytics().sendEvent("api_request", *requestEventParams)
            }
            // requestString runs on IO. The also block logs the body before it is stored in
            // response.
            response = withContext<String>(Dispatchers.IO) {
                netManager.requestString(context, url, method, headers, mappedParams, verbose, useCache)
            }.also {
                val logger = LoggerHolder.logger
                logger.tag("NetManager")
                logger.debug("Request: url = $url params=$mappedParams \nResponse: $it")
            }
            // response was just assigned a non-null String.
            if (response.isNotEmpty()) {
                val parsed = try {
                    JsonConfig.moshi.adapter(NetworkDefaultResult::class.java).fromJson(response)
                } catch (e: Exception) {
                    reportParseError("content", response, e)
                    null
                }
                if (parsed != null) {
                    result = Result.success(parsed)
                    break
                }
            }
            // 2 becomes 1 with a 2000 ms pause; 1 becomes 0 and the loop ends.
            retry--
            delay = 2000
        }
        if (result == null) {
            if (!response.isNullOrEmpty()) {
                if (reportEvents) {
                    val errorParams = requestEventParams.toMutableList()
                    errorParams.add("result" to response)
                    AppServices.analytics().sendEvent("api_request_error", *errorParams.toTypedArray())
                }
            } else {
                if (reportEvents) {
                    AppServices.analytics().sendEvent("api_request_null", *requestEventParams)
                }
            }
            result = Result.failure(Exception(response))
        }
        // Removes the timestamped key.
        finishRequest(taskName)
        if (result.isFailure) {
            val errorParams = analyticsParams.toMutableList()
            errorParams.add("result" to (result.exceptionOrNull()?.message ?: ""))
            AppServices.analytics().logEvent("api_request_error", *errorParams.toTypedArray())
        }

        return result
    }

    suspend fun followTags(tags: String): Result<NetworkDefaultResult> {
        val path = "tag/follow"
        // tags is one string sent under "tags"; postHttp does the rest.
        return postHttp(path, mapOf("tags" to tags))
    }

    // Posts the common device and user parameters plus the given ones to the API path,
    // retrying until the response parses or the retries run out.
    private suspend inline fun postHttp(
        path: String,
        params: Map<String, Any?>?,
        sync: Boolean = false,
        trackEvents: Boolean = false
    ): Result<NetworkDefaultResult> {
        val method = Method.POST
        val list = arrayListOf<Pair<String, Any?>>("path" to path)
        // page appears only when params has page_index.
        params?.get("page_index")?.toString()?.let {
            list.add("page" to it)
        }
        val analyticsParams = list.toTypedArray()
        AppServices.analytics().logEvent("api_request", *analyticsParams)

        val url = if (useTestServer) "http://test.api-host.example/$path"
                else "https://api.api-host.example/$path"
        // Cache value: the caller parameters, then "path".
        val allQuery = LinkedHashMap<String, Any?>().apply {
            if (params != null) {
                putAll(params)
            }
            put("path", path)
        }

        // Common fields, with the caller parameters laid over them in apply.
        val data = linkedMapOf<String, Any?>(
                "user_id" to AppServices.loginService().currentUser()?.userId,
                "device_id" to AppServices.deviceService().deviceId(),
                "auth_id" to AppServices.loginService().authId(),
                "user_pseudo_id" to AppServices.deviceService().userPseudoId(),
                "pkg" to context.packageName,
                "device_time" to System.currentTimeMillis(),
                "language" to languageProvider(Unit)
        ).apply {
            if (params != null) {
                putAll(params)
            }
        }

        // The key for followTags is "tag_follow_".
        val ptag = requestKey(path)
        val netManager: NetManager = startRequest(ptag, allQuery)
        // This local val shares the property's name and hides it for the rest of the body.
        val context = context
        // Sent map: strings, with nulls removed.
        val body = data.filterValues { it != null }.mapValues { it.value.toString() }
        val eventParams = arrayListOf<Pair<String, Any?>>("path" to url).toTypedArray()

        // Keep the CPU awake for the duration of the request.
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }

        val headers = Headers.create()
        headers.add("User-Agent", AppUtils2.ensureUserAgent())

        // Starts from MAX_RETRY_TIME, whose value 2 gives two attempts.
        var retryTimes = MAX_RETRY_TIME
        var retryDelay = 0L
        var response: String? = null
        val result: Result<NetworkDefaultResult>
        // The count is tested at the top of each pass. A positive count runs an attempt; zero
        // builds the failure and leaves the loop.
        while (true) {
            if (retryTimes > 0) {
                delay(retryDelay)
                if (trackEvents) {
                    AppServices.analytics().sendEvent("api_request", *eventParams)
                }
                response = withContext(Dispatchers.IO) {
                    // sync goes to requestString as its last argument.
                    netManager.requestString(context, url, method, headers, body, verbose, sync)
                }
                Logger.tag("NetManager")
                Logger.d("Request: url = $url params=$body \nResponse: $response")
                if (response.isNotEmpty()) {
                    val parsed = try {
                        JsonConfig.moshi.adapter(NetworkDefaultResult::class.java).fromJson(response)
                    } catch (e: Exception) {
                        reportParseError("content", response, e)
                        null
                    }
                    if (parsed != null) {
                        result = Result.success(parsed)
                        break
                    }
                }
                // Empty or unparseable response: retry after a delay.
                retryTimes--
                retryDelay = TECH_FAILED_RETRY_DELAY
            } else {
                if (!response.isNullOrEmpty()) {
                    if (trackEvents) {
                        val errorParams = eventParams.toMutableList()
                        errorParams.add("result" to response)
                        AppServices.analytics().sendEvent("api_request_error", *errorParams.toTypedArray())
                    }
                } else {
                    if (trackEvents) {
                        AppServices.analytics().sendEvent("api_request_null", *eventParams)
                    }
                }
                // The message is the last body. It is null only if no attempt ran, which needs
                // MAX_RETRY_TIME at 0 or below.
                result = Result.failure(Exception(response))
                break
            }
        }

        finishRequest(ptag)
        if (result.isFailure) {
            val errorParams = analyticsParams.toMutableList()
            errorParams.add("result" to (result.exceptionOrNull()?.message ?: ""))
            AppServices.analytics().logEvent("api_request_error", *errorParams.toTypedArray())
        }
        return result
    }

    /**
     * Takes no caller parameters and returns the data of NetworkNewsCategoryResponse, which may be
     * null.
     */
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

        // The cache value holds only "path".
        val info = LinkedHashMap<String, Any?>()
        info["path"] = path
        val commonParams = mutableMapOf(
            "user_id" to AppServices.userSession().currentUser()?.userId,
            "device_id" to AppServices.deviceIdentity().deviceId(),
            "auth_id" to AppServices.userSession().authId(),
            "user_pseudo_id" to AppServices.deviceIdentity().pseudoId(),
            "pkg" to context.packageName,
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        )
        // The key is "tag_list_".
        val tag = requestKey(path)
        val netManager: NetManager = startRequest(tag, info)
        // appContext returns the constructor's context.
        val context = appContext
        val params = commonParams.filterValues { it != null }.mapValues { it.value.toString() }
        val trackPairs = mutableListOf("path" to url).toTypedArray()

        // Keeps the CPU awake for up to 10 seconds while the request runs.
        val manager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (manager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            manager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }
        val headers = Headers.create()
        headers.add("User-Agent", AppUtils2.ensureUserAgent())

        val trackRequest = false
        // Inside run, a parsed attempt leaves with return@run, while the loop's variables stay
        // local to the block.
        val result: Result<NetworkNewsCategoryResponse> = run {
            var response: String? = null
            var waitMs = 0L
            var attemptsLeft = 2
            // Up to two attempts, waiting two seconds before the retry.
            while (attemptsLeft > 0) {
                delay(waitMs)
                if (trackRequest) {
                    AppServices.analytics().sendEvent("api_request", *trackPairs)
                }
                // runInterruptible runs the bound execute reference on IO and interrupts the
                // blocking thread if the coroutine is cancelled. withContext would instead wait
                // for the blocking call to return.
                val body = runInterruptible(
                    Dispatchers.IO,
                    NetRequest(netManager, context, url, method, headers, params, verbose, false, 4)::execute
                )
                response = body
                val logger = AppLog.tree
                logger.tag("NetManager")
                logger.debug("Request: url = $url params=$params \nResponse: $body")
                if (body.isNotEmpty()) {
                    val parsed = try {
                        JsonConfig.moshi.adapter(NetworkNewsCategoryResponse::class.java).fromJson(body)
                    } catch (e: Exception) {
                        reportParseError("content", body, e)
                        null
                    }
                    if (parsed != null) {
                        return@run Result.success(parsed)
                    }
                }
                // 2000 ms before the second attempt; 2 becomes 1 and then 0.
                waitMs = 2000L
                attemptsLeft--
            }
            // Both branches return the same failure. They differ only in which analytics event the
            // flag would allow.
            if (!response.isNullOrEmpty()) {
                if (trackRequest) {
                    val list = trackPairs.toMutableList()
                    list.add("result" to response)
                    AppServices.analytics().sendEvent("api_request_error", *list.toTypedArray())
                }
                Result.failure(Exception(response))
            } else {
                if (trackRequest) {
                    AppServices.analytics().sendEvent("api_request_null", *trackPairs)
                }
                Result.failure(Exception(response))
            }
        }
        finishRequest(tag)

        if (result.isFailure) {
            val list = probe.toMutableList()
            val message = result.exceptionOrNull()?.message ?: ""
            list.add("result" to message)
            AppServices.analytics().sendEvent("api_request_error", *list.toTypedArray())
        }
        // A null or empty data sends "api_request_null" with the path. The value itself is passed
        // through, even when null.
        return result.map { response ->
            response.data.also {
                if (it.isNullOrEmpty()) {
                    AppServices.analytics().sendEvent("api_request_null", "path" to "tag/list")
                }
            }
        }
    }

    /**
     * Makes one GET to any URL, with no headers and no parameters, and returns the body as a
     * String. There is no retry, wake lock, cache entry or analytics. runInterruptible runs the
     * blocking call on IO and interrupts it if the coroutine is cancelled.
     */
    suspend fun fetchRaw(url: String): String {
        return runInterruptible(Dispatchers.IO, NetRequest(NetManager.getInstance(), context, url, Method.GET, null, emptyMap())::execute)
    }

    /** 删除评论 */
    suspend fun deleteComment(
        newsId: String,
        commentId: String
    ): Result<NetworkDefaultResult> {
        val path = "comment/delete"
        val method = Method.POST
        // The map type is nullable. The two ids are strings passed as given.
        val params: Map<String, Any?>? = mapOf(
            "news_id" to newsId,
            "comment_id" to commentId
        )

        val analyticsList = arrayListOf("path" to path)
        params?.get("page_index")?.toString()?.let { analyticsList.add("page" to it) }
        val analytics = analyticsList.toTypedArray()
        AppServices.analytics().sendEvent("api_request", *analytics)

        // Host prefix; path is appended on the next line.
        val baseUrl = if (useTestServer) "http://test.service.example/" else "https://api.service.example/"
        val url = baseUrl + path

        // Cache value: the ids plus "path".
        val requestParams = LinkedHashMap<String, Any?>()
        if (params != null) {
            requestParams.putAll(params)
        }
        requestParams["path"] = path

        val userId = AppServices.accounts().currentUser()?.userId
        val deviceId = AppServices.identityProvider().deviceId()
        val authId = AppServices.accounts().authId()
        val userPseudoId = AppServices.identityProvider().userPseudoId()
        val pkg = context.packageName
        // Common fields go in first, then the comment ids on top, then nulls are removed. Here !!
        // follows the filter instead of toString, so values keep their types: device_time stays a
        // Long. NetRequest receives them as they are.
        val itemsParams = linkedMapOf<String, Any?>(
            "user_id" to userId,
            "device_id" to deviceId,
            "auth_id" to authId,
            "user_pseudo_id" to userPseudoId,
            "pkg" to pkg,
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        ).also {
            if (params != null) it += params
        }.filterValues {
            it != null
        }.mapValues {
            it.value!!
        }

        // The key is "comment_delete_".
        val requestKey = StringBuilder().append(path.replace("/", "_")).append('_').toString()
        cache[requestKey] = requestParams
        val netManager = NetManager.getInstance()

        val urlAnalytics = arrayListOf("path" to url).toTypedArray()

        // Keep the CPU awake for up to 10 seconds while the request runs
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            // The same 10 s partial lock, but tagged "app:netWakeLock" rather than the
            // "zn:netWakeLock" tag the other methods here use, so it shows under its own name in
            // wake lock reports.
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "app:netWakeLock").acquire(10000L)
        }

        val requestHeads = Headers.create()
        requestHeads.add("User-Agent", AppUtils2.ensureUserAgent())

        val reportRequest = false
        var retryCount = 2
        var delayMillis = 0L
        var resultString: String? = null
        var result: Result<NetworkDefaultResult>? = null
        // 2 becomes 1 and then 0, with a 0 ms wait first and a 2000 ms wait second.
        while (retryCount > 0) {
            // 如果是重试的，请稍等一会
            delay(delayMillis)

            if (reportRequest) {
                AppServices.analytics().sendEvent("api_request", *urlAnalytics)
            }
            val response: String = withContext(Dispatchers.IO) {
                NetRequest(netManager, context, url, method, requestHeads, itemsParams, verbose, false).execute()
            }
            resultString = response

            val logger = Logger.instance
            logger.tag("NetManager")
            logger.d("Request: url = $url params=$itemsParams \nResponse: $response")

            // Only a non-empty body is parsed.
            if (response.length > 0) {
                val data = try {
                    // 直接使用 Moshi 将字符串解析成对应的对象
                    JsonConfig.moshi.adapter(NetworkDefaultResult::class.java).fromJson(response)
                } catch (e: Exception) {
                    reportParseError("content", response, e)
                    null
                }
                if (data != null) {
                    result = Result.success(data)
                    break
                }
            }
            retryCount--
            delayMillis = 2000L
        }

        // The failure is built only when no attempt parsed.
        val finalResult = result ?: run {
            if (!resultString.isNullOrEmpty()) {
                if (reportRequest) {
                    val errorAnalytics = urlAnalytics.toMutableList()
                    errorAnalytics.add("result" to resultString)
                    AppServices.analytics().sendEvent("api_request_error", *errorAnalytics.toTypedArray())
                }
            } else {
                if (reportRequest) {
                    AppServices.analytics().sendEvent("api_request_null", *urlAnalytics)
                }
            }
            Result.failure(Exception(resultString))
        }

        // Removes "comment_delete_".
        finishRequest(requestKey)
        if (finalResult.isFailure) {
            val analyticsResult = analytics.toMutableList()
            val message = finalResult.exceptionOrNull()?.message ?: ""
            analyticsResult.add("result" to message)
            AppServices.analytics().sendEvent("api_request_error", *analyticsResult.toTypedArray())
        }
        return finalResult
    }

    /**
     * API client.
     */
    suspend fun likeComment(commentId: String, like: Int): Result<NetworkDefaultResult> {
        // like is an Int sent as text, so 1 becomes "1".
        val params =
            mapOf(PARAM_COMMENT_ID to commentId, "like" to like)
        val method = Method.POST
        val apiPath = PATH_COMMENT_LIKE

        val eventList = arrayListOf<Pair<String, Any?>>("path" to apiPath)
        // The page lookup uses the PARAM_PAGE_INDEX key.
        params[PARAM_PAGE_INDEX]?.toString()?.let { eventList.add("page" to it) }
        val eventParams = eventList.toTypedArray()
        AppServices.analytics().logEvent("api_request", *eventParams)

        // testServer returns useTestServer.
        val url = if (testServer) "http://api-test.example/comment/like"
        else "https://api.example/comment/like"

        val trackParams = LinkedHashMap<String, Any?>()
        trackParams.putAll(params)
        trackParams["path"] = apiPath

        // The common fields are kept in an array so they can be spread into a map.
        val commonParams = arrayOf<Pair<String, Any?>>(
            "user_id" to AppServices.userRepository().currentUser()?.userId,
            "device_id" to AppServices.deviceIds().deviceId(),
            "auth_id" to AppServices.userRepository().authId(),
            "user_pseudo_id" to AppServices.deviceIds().userPseudoId(),
            "pkg" to context.packageName,
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        )
        // Spreading the array gives a map in that order. The caller fields then overwrite equal
        // keys.
        val requestMap = mutableMapOf(*commonParams)
        requestMap.putAll(params)

        val requestKey = requestKey(apiPath)
        // The key is "comment_like_".
        cache[requestKey] = trackParams
        val netManager = NetManager.getInstance()

        // Null values are dropped, the rest are sent as strings
        val requestParams = requestMap.filterValues { it != null }.mapValues { it.value.toString() }
        val urlEventParams = arrayListOf<Pair<String, Any?>>("path" to url).toTypedArray()

        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }

        val headers = Headers.create()
        headers.add("User-Agent", AppUtils2.ensureUserAgent())

        val reportRequest = false
        var retries = 2
        var delayMillis = 0L
        var response: String? = null
        var result: Result<NetworkDefaultResult>? = null
        // Up to two attempts, 2 s apart, until the response parses
        while (retries > 0) {
            delay(delayMillis)
            if (reportRequest) {
                AppServices.analytics().sendEvent("api_request", *urlEventParams)
            }
            val body = withContext(Dispatchers.IO) {
                // debug returns verbose.
                NetRequest(netManager, context, url, method, headers, requestParams, debug, false).execute()
            }
            response = body
            AppLogger.tag("NetManager")
            AppLogger.debug("Request: url = $url params=$requestParams \nResponse: $body")
            if (body.length > 0) {
                val parsed = try {
                    JsonConfig.moshi.adapter(NetworkDefaultResult::class.java).fromJson(body)
                } catch (e: Exception) {
                    reportParseError("content", body, e)
                    null
                }
                if (parsed != null) {
                    result = Result.success(parsed)
                    break
                }
            }
            // 2 becomes 1 with a 2000 ms wait, then 1 becomes 0.
            retries--
            delayMillis = 2000L
        }

        // The run block builds the failure only when nothing parsed.
        val finalResult = result ?: run {
            if (!response.isNullOrEmpty()) {
                if (reportRequest) {
                    val errorList = urlEventParams.toMutableList()
                    errorList.add("result" to response)
                    AppServices.analytics().sendEvent("api_request_error", *errorList.toTypedArray())
                }
            } else {
                if (reportRequest) {
                    AppServices.analytics().sendEvent("api_request_null", *urlEventParams)
                }
            }
            Result.failure(Exception(response))
        }

        finishRequest(requestKey)
        if (finalResult.isFailure) {
            val errorList = eventParams.toMutableList()
            val message = finalResult.exceptionOrNull()?.message ?: ""
            errorList.add("result" to message)
            AppServices.analytics().logEvent("api_request_error", *errorList.toTypedArray())
        }
        return finalResult
    }

    suspend fun deleteUser(
        authId: String? = null,
        signInProvider: String? = null,
    ): Result<NetworkUserInfoResponse> {
        // buildMap adds only the non-null arguments. A given authId travels as auth_id and, since
        // postJson lays caller fields over the common ones, replaces the account's auth id. With
        // both arguments null, only the common fields are sent.
        val params =
            buildMap<String, Any?> {
                authId?.let { put("auth_id", it) }
                signInProvider?.let { put("sign_in_provider", it) }
            }
        // The response class is passed explicitly to the non-reified postJson.
        return postJson("user/delete", params, NetworkUserInfoResponse::class.java)
    }

    // Posts the request with the common fields added and retries it until the response parses.
    private suspend fun <T> postJson(
        path: String,
        params: Map<String, Any?>?,
        clazz: Class<T>,
    ): Result<T> {
        // params may be null. Then only the common fields are sent, and the cache value holds just
        // "path".
        val method = Method.POST
        val eventParams = arrayListOf<Pair<String, Any?>>("path" to path)
        params?.get("page_index")?.toString()?.let { eventParams.add("page" to it) }
        val eParams = eventParams.toTypedArray()
        AppServices.analytics().sendEvent("api_request", *eParams)
        // BASE_URL or DEBUG_BASE_URL plus the path, so "user/delete" is appended right after the
        // trailing slash.
        val realUrl =
            (if (useTestServer) DEBUG_BASE_URL else BASE_URL) + path
        val trackedParams = LinkedHashMap<String, Any?>()
        if (params != null) {
            trackedParams.putAll(params)
        }
        trackedParams["path"] = path

        // 添加公共字段
        val realParams =
            mutableMapOf<String, Any?>(
                "user_id" to AppServices.account().getUserInfo()?.userId,
                "device_id" to AppServices.identity().getDeviceId(),
                "auth_id" to AppServices.account().getAuthId(),
                "user_pseudo_id" to AppServices.identity().getPseudoId(),
                "pkg" to context.packageName,
                "device_time" to System.currentTimeMillis(),
                "language" to languageProvider(Unit),
            )
        if (params != null) {
            realParams.putAll(params)
        }
        // The key for deleteUser is "user_delete_".
        val cacheKey = requestKey(path)
        val netManager = startRequest(cacheKey, trackedParams)
        val stringParams = realParams.filterValues { it != null }.mapValues { it.value.toString() }
        val errorParams = arrayListOf<Pair<String, Any?>>("path" to realUrl).toTypedArray()

        // Keep the CPU awake for up to 10 seconds while the request runs
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }
        val headers = Headers.create()
        headers.add("User-Agent", AppUtils2.ensureUserAgent())

        val logRequestEvents = false
        val useCache = false
        var retries = 2
        var delayMs = 0L
        var response: String? = null
        // Inside run, a parsed attempt returns success through return@run. Falling out of the loop
        // builds the failure.
        val result: Result<T> =
            run {
                while (retries > 0) {
                    delay(delayMs)
                    if (logRequestEvents) {
                        AppServices.analytics().sendEvent("api_request", *errorParams)
                    }
                    val body =
                        withContext(Dispatchers.IO) {
                            // isDebug returns verbose.
                            netManager.requestString(context, realUrl, method, headers, stringParams, isDebug, useCache)
                        }
                    response = body
                    Logger.tag("NetManager")
                    Logger.d("Request: url = $realUrl params=$stringParams \nResponse: $body")
                    if (body.isNotEmpty()) {
                        val parsed =
                            try {
                                // The adapter comes from the Class token.
                                JsonConfig.moshi.adapter(clazz).fromJson(body)
                            } catch (e: Exception) {
                                reportParseError("content", body, e)
                                null
                            }
                        if (parsed != null) {
                            return@run Result.success(parsed)
                        }
                    }
                    // 2 becomes 1 with a 2000 ms wait, then 1 becomes 0.
                    retries--
                    delayMs = 2000L
                }
                if (!response.isNullOrEmpty()) {
                    if (logRequestEvents) {
                        val failureParams = errorParams.toMutableList()
                        failureParams.add("result" to response)
                        AppServices.analytics().sendEvent("api_request_error", *failureParams.toTypedArray())
                    }
                } else {
                    if (logRequestEvents) {
                        AppServices.analytics().sendEvent("api_request_null", *errorParams)
                    }
                }
                // The message is the last body.
                Result.failure(Exception(response))
            }

        finishRequest(cacheKey)
        if (result.isFailure) {
            val failureParams = eParams.toMutableList()
            failureParams.add("result" to (result.exceptionOrNull()?.message ?: ""))
            AppServices.analytics().sendEvent("api_request_error", *failureParams.toTypedArray())
        }
        return result
    }

    /**
     * Client for the news API requests.
     */
    // ── Push content ────────────────────────────────────────────────────
    suspend fun loadBackgroundPush(
        count: Int,
        timeRange: Int,
        extraParams: Map<String, Any?>?
    ): Result<Any?> {
        // The LinkedHashMap keeps count, then time_range, then the extras in order.
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["count"] = count
        params["time_range"] = timeRange
        // The extras are applied after count and time_range, so an extra "count" replaces the
        // argument: count 10 with extras {count: 3} sends count=3.
        if (!extraParams.isNullOrEmpty()) {
            params.putAll(extraParams)
        }
        val method = Method.POST
        val eventPath = "push/background"
        val eventTracker = arrayListOf<Pair<String, Any?>>(Pair("path", eventPath))
        // page appears only when the extras carry page_index.
        params["page_index"]?.toString()?.let { eventTracker.add(Pair("page", it)) }
        val eventPairs = eventTracker.toTypedArray()
        AppServices.analytics().sendEvent("api_request", *eventPairs)
        // The slash sits in the suffix here, so the host string has none.
        val url: String = (if (useTestServer) "http://test-api.example"
        else "https://api.example") + "/push/background"
        // The copy constructor leaves params without a "path" entry, while finalExtras, the cache
        // value, gains one.
        val finalExtras = LinkedHashMap(params)
        finalExtras["path"] = "push/background"
        // The casts widen each value to Any?, so the map is a MutableMap<String, Any?>.
        val netParams = mutableMapOf(
            Pair("user_id", AppServices.session().userInfo()?.userId as Any?),
            Pair("device_id", AppServices.identity().deviceId() as Any?),
            Pair("auth_id", AppServices.session().authId() as Any?),
            Pair("user_pseudo_id", AppServices.identity().pseudoUserId() as Any?),
            Pair("pkg", context.packageName),
            Pair("device_time", System.currentTimeMillis() as Any?),
            Pair("language", languageProvider(Unit) as Any?)
        )
        // params go on top of the common fields.
        netParams.putAll(params)
        // The key is "push_background_".
        val uniqueKey = requestKey(eventPath)
        val netManager = startRequest(uniqueKey, finalExtras)
        val context = context

        // Only non-null parameters are sent, all as strings.
        val finalParams = netParams.filterValues { it != null }.mapValues { it.value.toString() }
        val logData = arrayListOf<Pair<String, Any?>>(Pair("path", url)).toTypedArray()
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            powerManager
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock")
                .acquire(10000L)
        }
        val headers1 = Headers.create()
        headers1.add("User-Agent", AppUtils2.ensureUserAgent())

        // Per-attempt request events are not tracked for this request.
        val logRequestEvents = false
        // attempts stays fixed at 2 while attempt counts down from it.
        val attempts = 2
        var attempt = attempts
        var s: String? = null
        var data: NetworkPushNewsResponse? = null

        // Up to two attempts; the retry waits 2 seconds.
        while (attempt > 0) {
            // attempt equals attempts only on the first pass, so DelayHelper.delay gets 0 first
            // and 2000 ms on the second pass.
            DelayHelper.delay(if (attempt < attempts) 2_000L else 0L)
            if (logRequestEvents) {
                AppServices.analytics().sendEvent("api_request", *logData)
            }
            // The NetRequest instance is the withContext block, and s keeps the latest body.
            val rExecResult = withContext(Dispatchers.IO, NetRequest(
                netManager,
                context,
                url,
                method,
                headers1,
                finalParams,
                verbose,
                false
            )
            ); s = rExecResult
            kotlin.run {
                val mLogNetRequest: Logger = CallbackRegistry.listenerHub
                mLogNetRequest.tag("NetManager")
                mLogNetRequest.log("Request: url = ${url} params=" + finalParams + " \nResponse: " + rExecResult)
            }
            // Reset on every pass, so a failed attempt never keeps an earlier parse.
            data = null
            if (rExecResult.isNotEmpty()) {
                try {
                    data = JsonConfig.moshi.adapter<NetworkPushNewsResponse>(NetworkPushNewsResponse::class.java).fromJson(rExecResult)
                } catch (e5: Exception) {
                    reportParseError("content", rExecResult, e5)
                    data = null
                }
            }

            if (data != null) {
                break
            }
            // 2 becomes 1 and then 0.
            attempt--
        }
        // Three outcomes: success, failure with a non-empty body, or failure with an empty body.
        // Both failures carry s.
        val result: Result<NetworkPushNewsResponse> = if (data != null) {
            Result.success(data)
        } else if (!s.isNullOrEmpty()) {
            if (logRequestEvents) {
                val errorData = logData.toMutableList()
                errorData.add(Pair("result", s))
                AppServices.analytics().sendEvent("api_request_error", *errorData.toTypedArray())
            }
            Result.failure(Exception(s))
        } else {
            if (logRequestEvents) {
                AppServices.analytics().sendEvent("api_request_null", *logData)
            }
            Result.failure(Exception(s))
        }
        finishRequest(uniqueKey)
        if (result.isFailure) {
            val errTrackerResult = eventPairs.toMutableList()
            val message = result.exceptionOrNull()?.message ?: ""
            errTrackerResult.add(Pair("result", message))
            AppServices.analytics().sendEvent("api_request_error", *errTrackerResult.toTypedArray())
        }
        // A null data maps to an empty list. When data is present and its content, viewed as a
        // Collection, is null or empty, "api_request_null" is sent first. The result is content,
        // or an empty list.
        return result.map { response ->
            val page = response.data
            if (page != null) {
                val items = page.content as Collection<*>?
                if (items == null || items.isEmpty()) {
                    AppServices.analytics().sendEvent("api_request_null", Pair("path", "push/background"))
                }
            }
            page?.content ?: emptyList()
        }
    }

    // Client for the news API. fetchFollowNews builds the query parameters and headers,
    // sends the request with retries, and returns the parsed news content.
    suspend fun fetchFollowNews(
        pageIndex: Int,
        pageSize: Int
    ): Result<List<Any>> {
        // max_id comes from AdEventTools.getCachedString(pageIndex, "fetchFollowNews"), and the
        // reply's maxId is stored under the same key at the end.
        val params: Map<String, Any?> = mapOf(
            Pair("page_index", pageIndex),
            Pair("page_size", pageSize),
            Pair("max_id", AdEventTools.getCachedString(pageIndex, "fetchFollowNews"))
        )
        val method = Method.POST

        val trackList = arrayListOf(Pair("path", "news/following"))
        // page_index is in the map, so the event carries page.
        params["page_index"]?.let { trackList.add(Pair("page", it.toString())) }
        val trackParams = trackList.toTypedArray()
        AppServices.analytics().logEvent("api_request", *trackParams)

        val basePath = "news/following"
        // Host plus basePath.
        val url = if (useTestServer) {
            "http://test.newsapi.example/$basePath"
        } else {
            "https://api.newsapi.example/$basePath"
        }

        // Cache value: the paging fields plus "path".
        val urlParams = LinkedHashMap<String, Any?>()
        urlParams.putAll(params)
        urlParams["path"] = basePath

        val user = AppServices.userStore().currentUser()

        val requestParams = mutableMapOf<String, Any?>(
            Pair("user_id", user?.userId),
            Pair("device_id", AppServices.deviceIds().deviceId()),
            Pair("auth_id", AppServices.userStore().authId()),
            Pair("user_pseudo_id", AppServices.deviceIds().userPseudoId()),
            Pair("pkg", context.packageName),
            Pair("device_time", System.currentTimeMillis()),
            Pair("language", languageProvider(Unit))
        )
        // The caller fields win on equal keys.
        requestParams.putAll(params)

        // The key includes the epoch milliseconds ("news_following_" followed by the time), so
        // calls in different milliseconds get separate entries.
        val configKey = "${basePath.replace("/", "_")}_${System.currentTimeMillis()}"

        val netManager: NetManager = startRequest(configKey, urlParams)

        // Null values are dropped, the rest are sent as strings
        val map = requestParams.filterValues { it != null }.mapValues { it.value.toString() }

        val urlTrackParams = arrayListOf(Pair("path", url)).toTypedArray()

        // Keep the CPU awake while the request runs
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }

        val headers = Headers.create()
        headers.add("User-Agent", AppUtils2.ensureUserAgent())

        val reportEvents = false
        val debugRequest = false
        val maxRetry = 2
        var delayMillis = 0L
        var lastResponse: String? = null
        var parsed: NetworkNewsResponse? = null
        // The counter runs 2 then 1, giving two passes. The pause is 0 before the first and 2000
        // ms before the second.
        for (i in maxRetry downTo 1) {
            delay(delayMillis)
            if (reportEvents) {
                AppServices.analytics().sendEvent("api_request", *urlTrackParams)
            }
            val body = withContext(Dispatchers.IO) {
                NetRequest(netManager, context, url, method, headers, map, verbose, debugRequest).execute()
            }
            lastResponse = body
            AppLog.logger.tag("NetManager")
            AppLog.logger.debug("Request: url = $url params=$map \nResponse: $body")

            if (body.isNotEmpty()) {
                // parsed holds the result of the latest non-empty body. A non-null parse breaks
                // out.
                parsed = try {
                    JsonConfig.moshi.adapter(NetworkNewsResponse::class.java).fromJson(body)
                } catch (e: Exception) {
                    reportParseError("content", body, e)
                    null
                }

                if (parsed != null) {
                    break
                }
            }
            // Later attempts wait before retrying
            delayMillis = 2000L
        }

        // A non-null parsed after the loop means an attempt succeeded.
        val response: Result<NetworkNewsResponse> = if (parsed != null) {
            Result.success(parsed)
        } else if (!lastResponse.isNullOrEmpty()) {
            if (reportEvents) {
                val errorParams = urlTrackParams.toMutableList()
                errorParams.add(Pair("result", lastResponse))
                AppServices.analytics().sendEvent("api_request_error", *errorParams.toTypedArray())
            }
            Result.failure(Exception(lastResponse))
        } else {
            if (reportEvents) {
                AppServices.analytics().sendEvent("api_request_null", *urlTrackParams)
            }
            Result.failure(Exception(lastResponse))
        }

        // Removes the timestamped key.
        finishRequest(configKey)

        if (response.isFailure) {
            val errorParams = trackParams.toMutableList()
            errorParams.add(Pair("result", response.exceptionOrNull()?.message ?: ""))
            AppServices.analytics().logEvent("api_request_error", *errorParams.toTypedArray())
        }

        // When data has null or empty content, an empty-page event is sent with path and page.
        // maxId is stored, and the content or an empty list is returned.
        return response.map { newsResponse ->
            val data = newsResponse.data
            if (data != null && data.content.isNullOrEmpty()) {
                AppServices.analytics().logEvent(
                    "api_request_null",
                    Pair("path", "news/following"),
                    Pair("page", pageIndex.toString())
                )
            }
            AdEventTools.putCachedString("fetchFollowNews", data?.maxId)
            data?.content ?: emptyList()
        }
    }

    // Network Call: For You Page
    suspend fun loadForYouPage(page: Int, pageSize: Int, refreshCount: Int, category: String, entity: String, keyword: String): Result<List<Any?>> {
        // The parameters are the paging fields, three level fields and refresh_count. max_id is
        // read under "fetchForYou".
        val params = mapOf(
            "page_index" to page,
            "page_size" to pageSize,
            "max_id" to AdEventTools.getCachedString(page, "fetchForYou"),
            "level1" to category,
            "level2" to entity,
            "level3" to keyword,
            "refresh_count" to refreshCount
        )

        val eventParams = arrayListOf(Pair("path", "news/foryou"))
        params["page_index"]?.toString()?.let { eventParams.add(Pair("page", it)) }
        val eventPairs = eventParams.toTypedArray()
        AppServices.analytics().sendEvent("api_request", *eventPairs)

        // Host choice for news/foryou.
        val url = if (useTestServer) {
            "http://staging.service.example/news/foryou"
        } else {
            "https://api.service.example/news/foryou"
        }

        val baseParams = LinkedHashMap<String, Any?>()
        baseParams.putAll(params)
        baseParams["path"] = "news/foryou"

        val numericParams = mutableMapOf<String, Any?>(
            "user_id" to AppServices.userSession().currentUser()?.userId,
            "device_id" to AppServices.userIdentityProvider().deviceId(),
            "auth_id" to AppServices.userSession().authId(),
            "user_pseudo_id" to AppServices.userIdentityProvider().pseudoUserId(),
            "pkg" to context.packageName,
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        )
        // The caller fields override the common ones.
        numericParams.putAll(params)

        // The key comes from ViewUtils.buildUniqueKey and is reused unchanged for startRequest and
        // finishRequest.
        val _uniqueKey = ViewUtils.buildUniqueKey(
            "news/foryou",
            "/",
            "_",
            StringBuilder(),
            '_'
        )
        val netManager = startRequest(_uniqueKey, baseParams)

        // Sent map: strings, with nulls removed.
        val cleanParams = numericParams.filterValues { it != null }.mapValues { it.value.toString() }
        val pathPairs = arrayListOf(Pair("path", url)).toTypedArray()

        // Keep the CPU awake while the request runs
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }

        val headers = Headers.create()
        headers.add("User-Agent", AppUtils2.ensureUserAgent())

        // Up to two attempts, the second one after a 2 s pause
        var attempts = 2
        var delayTime = 0L
        val reportEvents = false
        var responseStr: String? = null
        var result: NetworkNewsResponse? = null

        while (attempts > 0) {
            // DelayHelper.delay gets 0 first and 2000 ms on the second pass.
            DelayHelper.delay(delayTime)

            if (reportEvents) {
                AppServices.analytics().sendEvent("api_request", *pathPairs)
            }

            // The NetRequest instance is the withContext block, and its result is cast to String.
            val response = withContext(
                Dispatchers.IO,
                NetRequest(netManager, context, url, Method.POST, headers, cleanParams, verbose, false, 4)
            ) as String
            responseStr = response

            // Logger.log takes the tag and the message in one call.
            Logger.log("NetManager", "Request: url = $url params=$cleanParams \nResponse: $response")

            if (response.isNotEmpty()) {
                result = try {
                    JsonConfig.moshi.adapter(NetworkNewsResponse::class.java).fromJson(response)
                } catch (e: Exception) {
                    // Parse failures go to ErrorLogger.logFailure rather than reportParseError.
                    ErrorLogger.logFailure("content", response, e)
                    null
                }

                if (result != null) break
            }

            // 2 becomes 1 and then 0.
            attempts--
            delayTime = 2000L
        }

        val _response: Result<NetworkNewsResponse> = if (result != null) {
            Result.success(result)
        } else {
            if (!responseStr.isNullOrEmpty()) {
                if (reportEvents) {
                    val errorParams = pathPairs.toMutableList()
                    errorParams.add(Pair("result", responseStr))
                    AppServices.analytics().sendEvent("api_request_error", *errorParams.toTypedArray())
                }
            } else if (reportEvents) {
                AppServices.analytics().sendEvent("api_request_null", *pathPairs)
            }
            Result.failure(Exception(responseStr))
        }

        finishRequest(_uniqueKey)

        if (_response.isFailure) {
            val errorParams = eventPairs.toMutableList()
            val message = _response.exceptionOrNull()?.message ?: ""
            errorParams.add(Pair("result", message))
            AppServices.analytics().sendEvent("api_request_error", *errorParams.toTypedArray())
        }

        // A page with empty content sends the event with its page number. maxId is stored under
        // "fetchForYou", and the content or an empty list is returned.
        return _response.map { resp ->
            val data = resp.data
            if (data != null && data.content.isNullOrEmpty()) {
                AppServices.analytics().sendEvent("api_request_null", Pair("path", "news/foryou"), Pair("page", page.toString()))
            }
            AdEventTools.putCachedString("fetchForYou", data?.maxId)
            data?.content ?: emptyList()
        }
    }

    /**
     * 获取每日热点
     */
    suspend fun fetchDailyHot(): Result<List<*>> {
        // Takes no caller parameters and returns data.content.
        val path = "news/dailyhot"
        val methodPublic = Method.POST
        val apiPairs = arrayOf("path" to path)
        AppServices.analytics().logEvent("api_request", *apiPairs)
        // 生成URL
        val key = if (useTestServer) {
            "http://test.feed-service.example/news/dailyhot"
        } else {
            "https://api.feed-service.example/news/dailyhot"
        }
        // The cache value holds only "path", typed String to String.
        val extras = LinkedHashMap<String, String>()
        extras["path"] = path
        val data = linkedMapOf(
            "user_id" to AppServices.account().userInfo()?.userId,
            "device_id" to AppServices.deviceIdentity().deviceId(),
            "auth_id" to AppServices.account().authId(),
            "user_pseudo_id" to AppServices.deviceIdentity().pseudoId(),
            "pkg" to context.packageName,
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        )
        // The key is "news_dailyhot_".
        val query = requestKey(path)
        val instance = startRequest(query, extras)
        // Sent map: strings, with nulls removed.
        val myParams = data.filterValues { it != null }.mapValues { it.value.toString() }
        
        val pairs = arrayOf(
            "path" to key
        )
        // extToken holds the PowerManager.
        val extToken = context.getSystemService("power") as PowerManager
        if (extToken.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            val wakeLock = extToken.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "zn:netWakeLock"
            )
            wakeLock.acquire(10000)
        }
        val nativeRequestHeaders = Headers.create()
        val userAgent = AppUtils2.ensureUserAgent()
        nativeRequestHeaders.add("User-Agent", userAgent)
        val requestPublicParams = false
        val recordAnalytics = false
        // Here response holds the parsed object and result holds the raw body.
        var response: NetworkNewsResponse? = null
        var result: String? = null
        // 最多尝试2次，失败后间隔2秒重试
        var retry = 2
        var retryDelay = 0L
        while (retry > 0) {
            delay(retryDelay)
            if (recordAnalytics) {
                AppServices.analytics().sendEvent("api_request", *pairs)
            }
            // The NetRequest instance is the withContext block, with requestPublicParams and 4 as
            // its last two arguments.
            val body: String = withContext(
                Dispatchers.IO,
                NetRequest(
                    instance,
                    context,
                    key,
                    methodPublic,
                    nativeRequestHeaders,
                    myParams,
                    verbose,
                    requestPublicParams,
                    4
                )
            )
            result = body
            val logger = AppLog.logger
            logger.tag("NetManager")
            logger.log("Request: url = $key params=$myParams \nResponse: $body")
            if (body.isNotEmpty()) {
                response = try {
                    JsonConfig.moshi.adapter(NetworkNewsResponse::class.java).fromJson(body)
                } catch (e: Exception) {
                    reportParseError("content", body, e)
                    null
                }
                if (response != null) {
                    break
                }
            }
            // 2000 ms before the second attempt; 2 becomes 1 and then 0.
            retryDelay = 2000L
            retry--
        }
        
        val outcome: Result<NetworkNewsResponse> = if (response != null) {
            Result.success(response)
        } else {
            if (!result.isNullOrEmpty()) {
                if (recordAnalytics) {
                    val list = pairs.toMutableList()
                    list.add("result" to result)
                    val errorPairs = list.toTypedArray()
                    AppServices.analytics().sendEvent("api_request_error", *errorPairs)
                }
            } else if (recordAnalytics) {
                AppServices.analytics().sendEvent("api_request_null",
                    *pairs
                )
            }
            Result.failure(Exception(result))
        }
        finishRequest(query)
        if (outcome.isFailure) {
            val list = apiPairs.toMutableList()
            val message = outcome.exceptionOrNull()?.message ?: ""
            list.add("result" to message)
            val errorPairs = list.toTypedArray()
            AppServices.analytics().logEvent("api_request_error", *errorPairs)
        }
        // Data with empty content sends "api_request_null" with the path only, no page. A null
        // data or content returns an empty list.
        return outcome.map { newsResponse ->
            val content = newsResponse.data
            if (content != null) {
                if (content.content.isNullOrEmpty()) {
                    AppServices.analytics().logEvent("api_request_null", "path" to path)
                }
            }
            content?.content ?: emptyList()
        }
    }

    suspend fun fetchLatestNews(
        pageIndex: Int,
        pageSize: Int,
    ): Result<List<*>> {
        // max_id is read under "fetchLatestNews" for this page index.
        val params: Map<String, Any?> = mapOf(
            "page_index" to pageIndex,
            "page_size" to pageSize,
            "max_id" to AdEventTools.getCachedString(pageIndex, "fetchLatestNews")
        )

        val method = Method.POST
        val requestPairs = arrayListOf("path" to "news/latest")
        params["page_index"]?.let { requestPairs.add("page" to it.toString()) }
        val requestArray = requestPairs.toTypedArray()
        AppServices.analytics().sendEvent("api_request", *requestArray)

        val url = if (useTestServer) {
            "http://test.backend.example/news/latest"
        } else {
            "https://api.backend.example/news/latest"
        }

        val paramsNet = LinkedHashMap<String, Any?>()
        paramsNet.putAll(params)
        paramsNet["path"] = "news/latest"

        // Common fields in order, with the caller fields going on top.
        val tempMap = linkedMapOf<String, Any?>(
            "user_id" to AppServices.session().userInfo()?.userId,
            "device_id" to AppServices.identityProvider().deviceId(),
            "auth_id" to AppServices.session().authId(),
            "user_pseudo_id" to AppServices.identityProvider().pseudoId(),
            "pkg" to context.packageName,
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        )
        tempMap.putAll(params)

        // The key is "news_latest_".
        val cacheKey = requestKey("news/latest")
        val netManager = startRequest(cacheKey, paramsNet)
        val applicationContext = context
        // Values keep their types, so page_index stays an Int: the filter is followed by !!
        // instead of toString. requestString receives this typed map.
        val requestValue: Map<String, Any> = tempMap
            .filterValues { it != null }
            .mapValues { it.value!! }
        val array = arrayListOf("path" to url).toTypedArray()

        // Acquire wake lock for network operations
        val powerManager = applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock")
                .acquire(10 * 1000L)
        }

        val headers = Headers.create().apply {
            add("User-Agent", AppUtils2.ensureUserAgent())
        }

        val logToAnalytics = false
        val requestFlag = false
        var retries = 2
        var delayMs = 0L
        var response: String? = null
        var result: Result<NetworkNewsResponse>
        // Try the request until a response parses or the retries run out
        while (true) {
            // At the top of each pass, a positive count runs an attempt and zero builds the
            // failure.
            if (retries > 0) {
                delay(delayMs)
                if (logToAnalytics) {
                    AppServices.analytics().sendEvent("api_request", *array)
                }
                response = withContext(Dispatchers.IO) {
                    netManager.requestString(applicationContext, url, method, headers, requestValue, verbose, requestFlag)
                }
                // filterKeys drops auth_id from the logged map only.
                AppLogger.tag("NetManager").d(
                    "Request: url = $url params=${requestValue.filterKeys { it != "auth_id" }} \nResponse: $response"
                )
                if (response.length > 0) {
                    val parsed = try {
                        JsonConfig.moshi.adapter(NetworkNewsResponse::class.java).fromJson(response)
                    } catch (e: Exception) {
                        // Parse errors go to ErrorLogger.logError.
                        ErrorLogger.logError("content", response, e)
                        null
                    }
                    if (parsed != null) {
                        result = Result.success(parsed)
                        break
                    }
                }
                // 2 becomes 1 with a 2000 ms wait, then 1 becomes 0.
                retries--
                delayMs = 2000L
            } else {
                result = if (!response.isNullOrEmpty()) {
                    if (logToAnalytics) {
                        val list = array.toMutableList()
                        list.add("result" to response)
                        AppServices.analytics().sendEvent("api_request_error", *list.toTypedArray())
                    }
                    Result.failure(Exception(response))
                } else {
                    if (logToAnalytics) {
                        AppServices.analytics().sendEvent("api_request_null", *array)
                    }
                    Result.failure(Exception(response))
                }
                break
            }
        }
        finishRequest(cacheKey)

        // If network failed, log error
        if (result.isFailure) {
            val list = requestArray.toMutableList()
            val message = result.exceptionOrNull()?.message ?: ""
            list.add("result" to message)
            AppServices.analytics().sendEvent("api_request_error", *list.toTypedArray())
        }

        // An empty page sends the event with its page number. maxId is stored under
        // "fetchLatestNews", and the content or an empty list is returned.
        return result.map { newsResponse ->
            val data = newsResponse.data
            if (data != null && data.content.isNullOrEmpty()) {
                AppServices.analytics().sendEvent(
                    "api_request_null",
                    "path" to "news/latest",
                    "page" to pageIndex.toString()
                )
            }

            AdEventTools.putCachedString("fetchLatestNews", data?.maxId)

            data?.content ?: emptyList()
        }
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
        // The three levels may be null, and max_id may be too. The copy into netReqArgs skips
        // nulls, so requestLocalNews(0, 20, "us", null, null) sends level1 and no level2 or
        // level3.
        val params = mapOf(
            *arrayOf<Pair<String, Any?>>(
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

        // ListUtils.arrayListOf builds the event list that starts with the path.
        val pathArgList = ListUtils.arrayListOf("path" to path)

        // page as text, taken from page_index.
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

        // Common fields, with the caller fields laid on top by apply.
        val param = linkedMapOf(
            *arrayOf<Pair<String, Any?>>(
                "user_id" to AppServices.userRepository().currentUser()?.userId,
                "device_id" to AppServices.deviceIdentity().deviceId(),
                "auth_id" to AppServices.userRepository().authId(),
                "user_pseudo_id" to AppServices.deviceIdentity().userPseudoId(),
                "pkg" to context.packageName,
                "device_time" to System.currentTimeMillis(),
                "language" to languageProvider(Unit)
            )
        ).apply { putAll(params) }

        // This local requestKey holds "news_local_" and hides the function of the same name from
        // here on.
        val requestKey = requestKey(path)

        val netManager: NetManager = startRequest(requestKey, requestInfo)
        val netReqArgs = LinkedHashMap<String, String>()
        // Builds the sent map: entries with a null value are skipped, and the rest go through
        // toString in the order of param.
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
        headers.add("User-Agent", AppUtils2.ensureUserAgent())

        var responseString: String? = null
        var newsResponse: NetworkNewsResponse? = null
        val newNetManager = false
        var counter = 2
        var lastDelay = 0L
        while (counter > 0) {
            // 0 ms first, 2000 ms on the second pass.
            delay(lastDelay)
            if (newNetManager) {
                AppServices.analytics().sendEvent(
                    "api_request",
                    *b2Copy(urlArgs),
                )
            }

            // The NetRequest instance is the withContext block.
            val response: String = withContext(
                Dispatchers.IO,
                NetRequest(netManager, context, url, method, headers, netReqArgs, verbose, false)
            )
            responseString = response

            // Logs through CallbackRegistry.listenerHub.
            val listenerHub = CallbackRegistry.listenerHub
            listenerHub.tag("NetManager")
            listenerHub.log(
                "Request: url = $url params=${netReqArgs}" + " \nResponse: $response"
            )

            if (response.isNotEmpty()) {
                // A thrown parse error is reported, and newsResponse keeps its value. That value
                // is null, since a non-null one would already have ended the loop.
                try {
                    val jsonAdapter = JsonConfig
                        .moshi
                        .adapter(NetworkNewsResponse::class.java)

                    newsResponse = jsonAdapter.fromJson(response)

                } catch (e: Exception) {
                    reportParseError("content", response, e)
                }

                if (newsResponse != null) {
                    break
                }
            }

            // 2 becomes 1 and then 0.
            lastDelay = 2000L
            counter--
        }

        val responseLog = responseString
        val parsed = newsResponse
        // A null or empty last body and a non-empty one both fail, with the body as the message.
        val cursorResponse: Result<NetworkNewsResponse> = if (parsed != null) {
            Result.success(parsed)
        } else if (
            responseLog == null || responseLog.isEmpty()
        ) {
            if (newNetManager) {
                AppServices.analytics().sendEvent(
                    "api_request_null",
                    *b2Copy(urlArgs),
                )
            }

            Result.failure(Exception(responseLog))

        } else {
            if (newNetManager) {
                AppServices.analytics().sendEvent(
                    "api_request_error",
                    *(urlArgs + ("result" to responseLog))
                )
            }

            Result.failure(Exception(responseLog))
        }

        finishRequest(requestKey)
        // pathArgs + pair creates a new array with the result appended, and copyOf inside the run
        // block gives the array that is spread into logEvent.
        if (cursorResponse.isFailure) {
            (pathArgs + ("result" to cursorResponse.exceptionOrNull()?.message.orEmpty())).run {
                AppServices.analytics().logEvent(
                    "api_request_error",
                    *copyOf()
                )
            }
        }

        // An empty page sends the event with path and page. maxId is stored under
        // "fetchLocalNews", and the content or an empty list is returned.
        return cursorResponse.map { response ->
            val data = response.data
            if (data != null) {
                if (data.content.isNullOrEmpty()) {
                    AppServices.analytics().logEvent(
                        "api_request_null",
                        "path" to path,
                        "page" to page.toString()
                    )
                }
            }

            AdEventTools.putCachedString(
                "fetchLocalNews",
                data?.maxId
            )
            data?.content ?: emptyList()
        }
    }

    /**
     * Returns a new array holding the same Pair objects. Pair is immutable, so spreading the copy
     * into an event shares nothing that can change.
     */
    private fun b2Copy(args: Array<Pair<String, String>>): Array<Pair<String, String>> = args.copyOf()

    // Network I/O: up to two attempts, the second one 2s after the first
    private suspend inline fun <T : Any> request(
        path: String,
        params: Map<String, Any?>?,
        successCall: (String) -> T?
    ): Result<T> {
        // successCall turns a non-empty body into T or null. A null counts as a failed attempt, so
        // the caller's parser decides what success means. Every call through here uses POST.
        val method = Method.POST

        val eventParams = mutableListOf<Pair<String, Any?>>(
            "path" to path
        )

        params?.get("page_index")?.toString()?.let { eventParams.add("page" to it) }

        // The when has only an else branch, so the event is sent for every path.
        when (path) {
            else -> {
                // Sent through the analyticsTracker property rather than analytics().
                AppServices.analyticsTracker.sendEvent("api_request", *eventParams.toTypedArray())
            }
        }

        // 根据 useTestServer 选择 API 地址
        val apiUrl = if (useTestServer) "http://test-api.service.example/$path" else "https://api.service.example/$path"

        // Cache value: the caller parameters plus "path".
        val uploadParams = LinkedHashMap<String, Any?>()
        params?.let { uploadParams.putAll(it) }
        uploadParams["path"] = path

        // The common fields; the caller's parameters are laid over them next.
        val requestParams = mutableMapOf<String, Any?>(
            "user_id" to AppServices.user().getUserInfo()?.userId,
            "device_id" to AppServices.identity().getDeviceId(),
            "auth_id" to AppServices.user().getAuthId(),
            "user_pseudo_id" to AppServices.identity().getUserPseudoId(),
            "pkg" to context.packageName,
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        )
        params?.let { requestParams.putAll(it) }

        // The key is the path with underscores and a trailing underscore: "message/mention" gives
        // "message_mention_".
        val requestKey = "${path.replace("/", "_")}_"
        cache[requestKey] = uploadParams
        val netManager = NetManager.getInstance()

        // Sent map: strings, with nulls removed.
        val params0 = requestParams.filterValues { it != null }.mapValues { it.value.toString() }

        val urlEventParams = arrayListOf<Pair<String, Any?>>("path" to apiUrl).toTypedArray()

        // keep the CPU awake for the request; the lock times out by itself
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10_000L)
        }

        val headers = Headers.create()
        headers.add("User-Agent", AppUtils2.ensureUserAgent())

        val reportAttempts = false
        val forceRefresh = false
        var retries = 2
        var delayMs = 0L
        var rsp: String? = null
        var result: Result<T>
        while (true) {
            // The count is checked first: at 2 and 1 an attempt runs, at 0 the failure is built.
            if (retries <= 0) {
                // A non-empty last body and an empty one both fail, with rsp as the message.
                if (!rsp.isNullOrEmpty()) {
                    if (reportAttempts) {
                        val errorParams = urlEventParams.toMutableList()
                        errorParams += "result" to rsp
                        AppServices.analytics().sendEvent("api_request_error", *errorParams.toTypedArray())
                    }
                    result = Result.failure(Exception(rsp))
                    break
                }
                if (reportAttempts) {
                    AppServices.analytics().sendEvent("api_request_null", *urlEventParams)
                }
                result = Result.failure(Exception(rsp))
                break
            }
            delay(delayMs)
            if (reportAttempts) {
                AppServices.analytics().sendEvent("api_request", *urlEventParams)
            }
            val response = withContext(Dispatchers.IO) {
                NetRequest(netManager, context, apiUrl, method, headers, params0, verbose, forceRefresh).execute()
            }
            rsp = response
            // The logged copy replaces the auth_id value with "***". The sent map is unchanged.
            val loggedParams = params0.mapValues { if (it.key == "auth_id") "***" else it.value }
            AppLogger.tag("NetManager").d("Request: url = $apiUrl params=$loggedParams \nResponse: $response")
            if (response.isNotEmpty()) {
                // Parsing is left to successCall, written by the caller. loadMentions catches its
                // own exceptions there.
                val parsed = successCall(response)
                if (parsed != null) {
                    result = Result.success(parsed)
                    break
                }
            }
            // 2000 ms before the second attempt.
            delayMs = 2000L
            retries--
        }

        finishRequest(requestKey)

        if (result.isFailure) {
            // Appends the result pair to the same list used for the opening event, then sends it.
            eventParams += "result" to (result.exceptionOrNull()?.message ?: "")
            AppServices.analyticsTracker.sendEvent("api_request_error", *eventParams.toTypedArray())
        }

        return result
    }

    /**
     * Loads a page of mentions through request with path "message/mention". The return type is
     * inferred from the map step.
     */
    suspend fun loadMentions(page: Int, pageSize: Int) = request(
        "message/mention", mapOf(
            "page_index" to page,
            "page_size" to pageSize,
        )
    ) {
        // Parse errors go to ErrorLogger.logError and return null, which request treats as a
        // failed attempt.
        try {
            JsonConfig.moshi.adapter(NotiCommentsResponse::class.java).fromJson(it)
        } catch (e: Exception) {
            ErrorLogger.logError("content", it, e)
            null
        }
    }.map { response ->
        val comments = response.data
        // A null or empty data sends "api_request_null" with path and page. The list, or an empty
        // one, is returned.
        if (comments.isNullOrEmpty()) {
            AppServices.analyticsTracker.sendEvent(
                "api_request_null",
                "path" to "message/mention",
                "page" to page.toString()
            )
        }
        comments ?: emptyList()
    }

    suspend fun sendPushTimer(cnt: Int, extra: Map<String, Any?>?): Result<Any> {
        val path = "push/timer"
        // count goes in first, and extras added next may replace it.
        val reqParams = mutableMapOf<String, Any?>()
        reqParams["count"] = cnt
        if (!extra.isNullOrEmpty()) {
            reqParams.putAll(extra)
        }

        val reqDesc = mutableListOf<Pair<String, Any>>("path" to path)
        // page appears only when the extras include page_index.
        reqParams["page_index"]?.let { pageIdx ->
            reqDesc.add("page" to pageIdx.toString())
        }
        val reqDescArr = reqDesc.toTypedArray()

        AppServices.analytics().sendEvent("api_request", *reqDescArr)

        // The host is given as a string template around a literal.
        val baseUrl = if (useTestServer) {
            "http://${"api-test.service.example"}/push/timer"
        } else {
            "https://${"api.service.example"}/push/timer"
        }

        // logParams is the cache value: the request fields plus "path".
        val logParams = mutableMapOf<String, Any?>()
        logParams.putAll(reqParams)
        logParams.put("path", path)

        // Common fields, with reqParams laid over them next.
        val baseParams = mapOf(
            "user_id" to AppServices.session().currentUser()?.userId,
            "device_id" to AppServices.identity().getDeviceId(),
            "auth_id" to AppServices.session().authId(),
            "user_pseudo_id" to AppServices.identity().getPseudoUserId(),
            "pkg" to context.packageName,
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        ).toMutableMap()
        baseParams.putAll(reqParams)

        // The key is "push_timer_".
        val reqId = requestKey(path)
        val manager = startRequest(reqId, logParams)

        // 移除null值
        val cleanParams = mutableMapOf<String, Any?>()
        // Copies only the non-null values. Unlike most methods here, they are not turned into
        // strings.
        baseParams.forEach { (key: String, value: Any?) ->
            val nonNullValue: Any? = value
            if (nonNullValue != null) {
                cleanParams[key] = nonNullValue
            }
        }

        // Copies the cleaned map into the MutableMap<String, Any?> that NetRequest receives.
        val resultParams: MutableMap<String, Any?> = mutableMapOf()
        cleanParams.forEach { (key: String, value: Any?) ->
            resultParams[key] = value
        }

        val pm = context.getSystemService(android.content.Context.POWER_SERVICE) as PowerManager
        if (pm.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            val wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock")
            wl.acquire(10000L)
        }

        val headers = Headers.create()
        headers.add("User-Agent", AppUtils2.ensureUserAgent())
        // lastTry counts attempts, so 2 means two.
        var lastTry = 2

        var delay = 0L
        var errMsg = ""
        // Up to two attempts, the second one 2 s after the first
        val data: Result<NetworkPushNewsResponse> = run {
            while (lastTry > 0) {
                // Calls the library delay by its qualified name, since a local Long named delay is
                // in scope.
                kotlinx.coroutines.delay(delay)
                val rs: String

                // The NetRequest instance is the withContext block. this@NewsApiClient selects the
                // class's context and verbose.
                rs = withContext(Dispatchers.IO, NetRequest(manager, this@NewsApiClient.context, baseUrl, Method.POST, headers, resultParams, this@NewsApiClient.verbose, false))

                CallbackRegistry.listenerHub.tag("NetManager")
                CallbackRegistry.listenerHub.log("Request: url = $baseUrl params=$resultParams \nResponse: $rs")

                // errMsg holds the latest body. The loop runs at least once, so the failure
                // message is the last body, possibly empty.
                errMsg = rs
                if (rs.isNotEmpty()) {
                    val parsed = try {
                        JsonConfig.moshi.adapter(NetworkPushNewsResponse::class.java).fromJson(rs)
                    } catch (e: Exception) {
                        // Parse errors go to ErrorLogger.logError.
                        ErrorLogger.logError("content", rs, e)
                        null
                    }
                    // return@run leaves both the loop and the run block with success.
                    if (parsed != null) return@run Result.success(parsed)
                }
                // 2 becomes 1 with a 2000 ms wait; 1 becomes 0 and the loop ends.
                lastTry -= 1
                delay = 2000L
            }
            return@run Result.failure(Exception(errMsg))
        }
        finishRequest(reqId)

        if (data.isFailure) {
            val err = data.exceptionOrNull()
            val failMsg = err?.message ?: ""
            // ArrayUtils.toMutableList copies the opening event's pairs before the result pair is
            // added.
            val evList = ArrayUtils.toMutableList(reqDescArr)
            evList.add("result" to failMsg)
            AppServices.analytics().sendEvent("api_request_error", *evList.toTypedArray())
        }

        // Data with empty content sends "api_request_null" with the path. The content, or an empty
        // list, is returned as Result<Any>.
        return data.map { nd ->
            nd.data?.let { newsData ->
                if (newsData.content.isNullOrEmpty()) {
                    AppServices.analytics().sendEvent("api_request_null", "path" to path)
                }
            }
            nd.data?.content ?: emptyList<Any?>()
        }
    }

    suspend fun requestNotices(
        count: Int,
        timeRange: Int,
        params: Map<String, Any>?
    ): Result<List<*>> {
        // count and time_range go first, then params on top, so a params "time_range" replaces the
        // argument.
        val params2 = linkedMapOf<String, Any?>()
        params2["count"] = count
        params2["time_range"] = timeRange
        if (!params.isNullOrEmpty()) {
            params2.putAll(params)
        }
        val method = Method.POST
        val eventPairList = mutableListOf<Pair<String, Any?>>("path" to "push/notice")
        // page appears only when params has page_index.
        val pageIndex = params2["page_index"]
        pageIndex?.toString()?.let { eventPairList.add("page" to it) }
        val eventPairs = eventPairList.toTypedArray()
        AppServices.analytics().logEvent("api_request", *eventPairs)
        val url = if (useTestServer) {
            "http://test.service.example/push/notice"
        } else {
            "https://service.example/push/notice"
        }
        // Cache value: the request fields plus "path".
        val params3 = linkedMapOf<String, Any?>().apply {
            putAll(params2)
            this["path"] = "push/notice"
        }
        // Common fields, with params2 laid over them.
        val headerParams = mutableMapOf<String, Any?>(
            "user_id" to AppServices.account().userInfo()?.userId,
            "device_id" to AppServices.deviceInfo().deviceId(),
            "auth_id" to AppServices.account().authId(),
            "user_pseudo_id" to AppServices.deviceInfo().userPseudoId(),
            "pkg" to context.packageName,
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        ).apply {
            putAll(params2)
        }
        // The key is "push_notice_".
        val cacheKey = "push/notice".replace("/", "_") + "_"
        // cacheObj is the NetManager returned by startRequest.
        val cacheObj = startRequest(cacheKey, params3)
        val appContext = context
        // Request parameters without null values, sent as strings.
        val headers = headerParams.filterValues { it != null }.mapValues { it.value.toString() }
        val pairs = mutableListOf<Pair<String, Any?>>("path" to url).toTypedArray()
        val powerManager = appContext.getSystemService("power") as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }
        // headersBuilder carries the HTTP headers. The map named headers above holds the
        // parameters sent.
        val headersBuilder = Headers.create()
        headersBuilder.add("User-Agent", AppUtils2.ensureUserAgent())

        // Per-attempt tracking is off for this request.
        val logAttempts = false
        // Up to two attempts, 2 s apart; a non-empty reply that parses ends the loop.
        var retriesLeft = 2
        var delayMs = 0L
        var lastResponseStr: String? = null
        var result: Result<NetworkPushNewsResponse>
        // The count is checked before each attempt; at 0 the failure is built.
        while (true) {
            if (retriesLeft <= 0) {
                if (!lastResponseStr.isNullOrEmpty()) {
                    if (logAttempts) {
                        val errorPairs = pairs.toMutableList()
                        errorPairs.add("result" to lastResponseStr)
                        AppServices.analytics().sendEvent("api_request_error", *errorPairs.toTypedArray())
                    }
                } else if (logAttempts) {
                    AppServices.analytics().sendEvent("api_request_null", *pairs)
                }
                result = Result.failure(Exception(lastResponseStr))
                break
            }
            delay(delayMs)
            if (logAttempts) {
                AppServices.analytics().sendEvent("api_request", *pairs)
            }
            // Blocking request on IO.
            val rawResponse = withContext(Dispatchers.IO) {
                NetRequest(
                    cacheObj,
                    appContext,
                    url,
                    method,
                    headersBuilder,
                    headers,
                    verbose,
                    false
                ).execute()
            }
            lastResponseStr = rawResponse
            Logger.tag("NetManager")
            Logger.log("Request: url = $url params=$headers \nResponse: $rawResponse")
            if (rawResponse.isNotEmpty()) {
                val parsed = try {
                    JsonConfig.moshi.adapter(NetworkPushNewsResponse::class.java).fromJson(rawResponse)
                } catch (e: Exception) {
                    reportParseError("content", rawResponse, e)
                    null
                }
                if (parsed != null) {
                    result = Result.success(parsed)
                    break
                }
            }
            // 2 becomes 1 with a 2000 ms wait, then 1 becomes 0.
            retriesLeft--
            delayMs = 2000L
        }
        finishRequest(cacheKey)

        if (result.isFailure) {
            val errorPairs = eventPairs.toMutableList()
            errorPairs.add("result" to (result.exceptionOrNull()?.message ?: ""))
            AppServices.analytics().logEvent("api_request_error", *errorPairs.toTypedArray())
        }
        // Data with empty content sends the event with the path. The content, or an empty list, is
        // returned.
        return result.map { response ->
            val resultNews = response.data
            if (resultNews != null && resultNews.content.isNullOrEmpty()) {
                AppServices.analytics().logEvent("api_request_null", "path" to "push/notice")
            }
            resultNews?.content ?: emptyList()
        }
    }

    // The message page request builds the query parameters and headers, sends the request
    // with retries, and parses the response.
    suspend fun getNotiCommentPage(page: Int, pageSize: Int): Result<List<*>> {
        // Sends only page_index and page_size.
        val additionalParams = mapOf("page_index" to page, "page_size" to pageSize)
        // execute posts to "message/recation" and parses the reply as NotiCommentsResponse.
        return execute(Method.POST, "message/recation", additionalParams, NotiCommentsResponse::class.java).map { response ->
            val data = response.data
            // A null or empty data sends the event with path and page. The data, or an empty list,
            // is returned.
            if (data.isNullOrEmpty()) {
                AppServices.analytics().sendEvent("api_request_null", "path" to "message/recation", "page" to page.toString())
            }
            data ?: emptyList()
        }
    }

    /**
     * Builds the parameters and the cache entry, then hands everything to the inline
     * executeRequest overload. byCache goes to NetRequest, and reportEvents gates the per-attempt
     * events. params is a Map<String, Any>, so it holds no null values.
     */
    private suspend inline fun <T : Any> execute(
        method: Method, rawPath: String, params: Map<String, Any>?, clazz: Class<T>,
        byCache: Boolean = false, reportEvents: Boolean = false
    ): Result<T> {
        val eventParams = arrayListOf("path" to rawPath)
        // page appears only when page_index is present.
        params?.get("page_index")?.toString()?.let { eventParams.add("page" to it) }
        val events = eventParams.toTypedArray()
        AppServices.analytics().sendEvent("api_request", *events)

        // The host carries a trailing slash, and completeUrl appends rawPath to it.
        val url = if (useTestServer) "http://test-server.example/" else "https://api.example/"
        val completeUrl = "$url$rawPath"

        // Parameters handed to the NetManager lookup: the caller's parameters plus the path
        val requestParams = LinkedHashMap<String, Any>()
        params?.let { requestParams.putAll(it) }
        requestParams["path"] = rawPath

        // Parameters sent with every request, followed by the caller's parameters
        val commonParams = linkedMapOf<String, Any?>(
            "user_id" to AppServices.account().userInfo()?.userId,
            "device_id" to AppServices.deviceIds().deviceId(),
            "auth_id" to AppServices.account().authId(),
            "user_pseudo_id" to AppServices.deviceIds().userPseudoId(),
            "pkg" to context.packageName,
            "device_time" to System.currentTimeMillis(),
            "language" to language(Unit)
        )
        // The caller's parameters go on top of the common fields.
        if (params != null) {
            commonParams.putAll(params)
        }

        // Named path, but it holds the cache key: "message/recation" gives "message_recation_".
        val path = requestKey(rawPath)
        // startRequest returns the NetManager passed on as request.
        val request = startRequest(path, requestParams)
        // The events go along for the final failure event, and the key goes too so executeRequest
        // can remove the cache entry.
        return executeRequest(request, method, completeUrl, clazz, byCache, reportEvents, commonParams, events, path)
    }

    /**
     * Runs the retry loop for execute and removes the entry under techPath at the end.
     */
    private suspend inline fun <T : Any> executeRequest(
        request: NetManager, method: Method, url: String,
        clazz: Class<T>, byCache: Boolean, reportEvents: Boolean,
        params: Map<String, Any?>, events: Array<Pair<String, String>>, techPath: String
    ): Result<T> {
        // Sent map: strings, with nulls removed.
        val stringParams = params.filterValues { it != null }.mapValues { it.value.toString() }
        val urlEvents = arrayListOf("path" to url).toTypedArray()
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (pm.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            val wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock")
            wakeLock.acquire(10000)
        }
        val header = Headers.create()
        header.add("User-Agent", AppUtils2.ensureUserAgent())

        // Two attempts.
        var tryCount = 2
        var delayMillis: Long = 0
        var response: String? = null
        var result: Result<T>? = null
        while (tryCount > 0) {
            delay(delayMillis)
            if (reportEvents) {
                AppServices.analytics().sendEvent("api_request", *urlEvents)
            }
            // The NetRequest instance is the withContext block, with byCache and 4 as its last two
            // arguments.
            response = withContext(Dispatchers.IO, NetRequest(request, context, url, method, header, stringParams, verbose, byCache, 4))
            Logger.tag("NetManager").d("Request: url = $url params=$stringParams \nResponse: $response")
            if (response.isNotEmpty()) {
                val parsed = try {
                    JsonConfig.moshi.adapter(clazz).fromJson(response)
                } catch (e: Exception) {
                    reportParseError("content", response, e)
                    null
                }
                if (parsed != null) {
                    result = Result.success(parsed)
                    break
                }
            }

            // 2000 ms before the second attempt; 2 becomes 1 and then 0.
            delayMillis = 2000
            tryCount--
        }
        if (result == null) {
            if (!response.isNullOrEmpty()) {
                if (reportEvents) {
                    val pairs = urlEvents.toMutableList()
                    pairs.add("result" to response)
                    AppServices.analytics().sendEvent("api_request_error", *pairs.toTypedArray())
                }
            } else if (reportEvents) {
                AppServices.analytics().sendEvent("api_request_null", *urlEvents)
            }
            result = Result.failure(Exception(response))
        }
        // Removes the key that execute registered.
        finishRequest(techPath)
        if (result.isFailure) {
            // events holds execute's path and page pairs.
            val pairs = events.toMutableList()
            pairs.add("result" to (result.exceptionOrNull()?.message ?: ""))
            AppServices.analytics().sendEvent("api_request_error", *pairs.toTypedArray())
        }
        return result
    }

    // Fetches related news: builds the query parameters and headers, sends the
    // request with retries, and parses the response into a result.
    suspend fun fetchRelatedNews(pageIndex: Int, pageSize: Int, newsId: Long, title: String): Result<Any?> {
        // max_id is read under "fetchRelateNews" for this page index.
        val params = mapOf(
            "page_index" to pageIndex,
            "page_size" to pageSize,
            "news_id" to newsId,
            "title" to title,
            "max_id" to AdEventTools.getCachedString(pageIndex, "fetchRelateNews"),
        )
        val method = Method.POST
        val pathList = arrayListOf(Pair("path", "news/related"))
        if (params != null) {
            val pageValue = params["page_index"]
            if (pageValue != null) {
                val pageText = pageValue.toString()
                // ParamUtils.addPair adds the page entry to the event list.
                ParamUtils.addPair("page", pageText, pathList)
            }
        }
        val pathPairs = pathList.toTypedArray()
        // Reports through eventTracker.
        AppServices.eventTracker().logEvent("api_request", *pathPairs)

        val url = if (useTestServer) {
            "http://api-test.example/news/related"
        } else {
            "https://api.example/news/related"
        }

        val body = LinkedHashMap<String, Any?>()
        if (params != null) {
            body.putAll(params)
        }
        // Cache value: the fields plus "path".
        body["path"] = "news/related"

        val userInfo = AppServices.session().userInfo()
        val userId = userInfo?.userId
        // Common fields, with params laid over them next.
        val allFields = linkedMapOf(
            "user_id" to userId,
            "device_id" to AppServices.deviceIds().deviceId(),
            "auth_id" to AppServices.session().authId(),
            "user_pseudo_id" to AppServices.deviceIds().userPseudoId(),
            "pkg" to context.packageName,
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit),
        )
        if (params != null) {
            allFields.putAll(params)
        }

        // The key is "news_related_".
        val cacheKey = requestKey("news/related")
        val request = startRequest(cacheKey, body)

        // Only fields with a value are sent.
        val query = allFields.filterValues { it != null }.mapValues { it.value.toString() }
        val requestPairs = arrayListOf(Pair("path", url)).toTypedArray()

        val powerManager = context.getSystemService("power") as PowerManager
        if (powerManager.isWakeLockLevelSupported(1)) {
            powerManager.newWakeLock(1, "zn:netWakeLock").acquire(10000L)
        }

        val headers = Headers.create()
        headers.add("User-Agent", AppUtils2.ensureUserAgent())

        // Both flags are fixed to false for this request.
        val trackEvents = false
        val requestFlag = false

        // Inside run, a parsed attempt returns with return@run.
        val result: Result<NetworkNewsResponse> = run {
            var retries = 2
            var delayMs = 0L
            var response: String? = null
            while (retries > 0) {
                delay(delayMs)
                if (trackEvents) {
                    AppServices.analytics().sendEvent("api_request", *requestPairs)
                }
                val net = NetRequest(request, context, url, method, headers, query, verbose, requestFlag, 4)
                // The NetRequest instance is the withContext block, and its result is cast to
                // String.
                response = withContext(Dispatchers.IO, net) as String
                val logger = AppLog.logger
                // The log message is put together by ParamUtils.startLogMessage and
                // finishLogMessage.
                logger.debug(
                    ParamUtils.finishLogMessage(
                        ParamUtils.startLogMessage(logger, "NetManager", "Request: url = ", url, " params="),
                        query,
                        " \nResponse: ",
                        response,
                    )
                )
                if (response.length > 0) {
                    val parsed = try {
                        val adapter = JsonConfig.moshi.adapter(NetworkNewsResponse::class.java)
                        adapter.fromJson(response)
                    } catch (e: Exception) {
                        // Parse errors go to ErrorLogger.logFailure.
                        ErrorLogger.logFailure("content", response, e)
                        null
                    }
                    if (parsed != null) {
                        return@run Result.success(parsed)
                    }
                }
                // 2 becomes 1 with a 2000 ms wait, then 1 becomes 0.
                retries = retries - 1
                delayMs = 2000L
            }

            if (response != null && response.length != 0) {
                if (trackEvents) {
                    val errorPairs = requestPairs.toMutableList()
                    val tracker = ParamUtils.addPairForTracking("result", response, errorPairs)
                    AppServices.analytics().sendEvent("api_request_error", *errorPairs.toTypedArray())
                }
            } else {
                if (trackEvents) {
                    AppServices.analytics().sendEvent("api_request_null", *requestPairs)
                }
            }
            // The failure comes from ParamUtils.failureOf applied to the last body.
            ParamUtils.failureOf(response)
        }

        finishRequest(cacheKey)
        if (result.isFailure) {
            val errorPairs = pathPairs.toMutableList()
            val message = result.exceptionOrNull()?.message ?: ""
            errorPairs.add("result" to message)
            AppServices.analytics().logEvent("api_request_error", *errorPairs.toTypedArray())
        }
        // Content is viewed as a Collection. An empty page sends the event with path and page
        // through eventTracker. maxId is stored, and the content or an empty list is returned.
        return result.map { newsResponse ->
            val data = newsResponse.data
            if (data != null) {
                val items = data.content as Collection<*>?
                if (items == null || items.isEmpty()) {
                    AppServices.eventTracker().logEvent(
                        "api_request_null",
                        Pair("path", "news/related"),
                        Pair("page", pageIndex.toString()),
                    )
                }
            }
            AdEventTools.putCachedString("fetchRelateNews", data?.maxId)
            data?.content ?: emptyList<Any?>()
        }
    }

    /**
     * 新闻应用 HTTP API 客户端。
     */
    /**
     * 后台推送列表：POST /push/permanent。
     */
    suspend fun fetchPermanentPush(pageCount: Int, num: Int): Result<List<Any?>> {
        val path = "push/permanent"
        // pageCount is sent as count and num as time_range, so fetchPermanentPush(3, 24) sends
        // count "3" and time_range "24".
        val params: Map<String, Any?> = mapOf("count" to pageCount, "time_range" to num)
        val method = Method.POST
        val eventParams = arrayListOf<Pair<String, Any?>>("path" to path)
        params["page_index"]?.toString()?.let { eventParams.add("page" to it) }
        val eventPairs = eventParams.toTypedArray()
        AppServices.analytics().logEvent("api_request", *eventPairs)
        val url = if (useTestServer) {
            "http://staging.service.example/push/permanent"
        } else {
            "https://api.service.example/push/permanent"
        }
        val requestInfo = LinkedHashMap<String, Any?>()
        requestInfo.putAll(params)
        requestInfo["path"] = path
        val query = mutableMapOf<String, Any?>(
            "user_id" to AppServices.userSession().currentUser()?.userId,
            "device_id" to AppServices.deviceInfo().deviceId(),
            "auth_id" to AppServices.userSession().authId(),
            "user_pseudo_id" to AppServices.deviceInfo().userPseudoId(),
            "pkg" to context.packageName,
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit),
        )
        query.putAll(params)
        // The key is "push_permanent_" plus the epoch milliseconds.
        val tag = "${path.replace("/", "_")}_${System.currentTimeMillis()}"
        // Stored straight into cache, the same effect as startRequest.
        cache[tag] = requestInfo
        val netManager = NetManager.getInstance()
        // 只发送非空参数，值统一转为字符串
        val requestParams = query.filterValues { it != null }.mapValues { it.value.toString() }
        val pathPairs = arrayListOf<Pair<String, Any?>>("path" to url).toTypedArray()
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }
        val headers = Headers.create()
        headers.add("User-Agent", AppUtils2.ensureUserAgent())
        val trackRequest = false
        val encrypt = false
        var retries = 2
        var delayMs = 0L
        var response: String? = null
        var result: Result<NetworkPushNewsResponse>
        // 最多请求 2 次，失败后间隔 2 秒重试
        while (true) {
            // The count is checked before each attempt; at 0 the failure is built.
            if (retries <= 0) {
                if (!response.isNullOrEmpty()) {
                    if (trackRequest) {
                        val errorParams = pathPairs.toMutableList()
                        errorParams.add("result" to response)
                        AppServices.analytics().sendEvent("api_request_error", *errorParams.toTypedArray())
                    }
                } else if (trackRequest) {
                    AppServices.analytics().sendEvent("api_request_null", *pathPairs)
                }
                result = Result.failure(Exception(response))
                break
            }
            delay(delayMs)
            if (trackRequest) {
                AppServices.analytics().sendEvent("api_request", *pathPairs)
            }
            val body = withContext(Dispatchers.IO) {
                // requestString receives encrypt as its last argument.
                netManager.requestString(context, url, method, headers, requestParams, verbose, encrypt)
            }
            response = body
            AppLog.tag("NetManager")
            AppLog.d("Request: url = $url params=$requestParams \nResponse: $body")
            if (body.isNotEmpty()) {
                val parsed = try {
                    JsonConfig.moshi.adapter(NetworkPushNewsResponse::class.java).fromJson(body)
                } catch (e: Exception) {
                    reportParseError("content", body, e)
                    null
                }
                if (parsed != null) {
                    result = Result.success(parsed)
                    break
                }
            }
            // 2 becomes 1 with a 2000 ms wait, then 1 becomes 0.
            retries--
            delayMs = 2000L
        }
        finishRequest(tag)
        if (result.isFailure) {
            val errorParams = eventPairs.toMutableList()
            errorParams.add("result" to (result.exceptionOrNull()?.message ?: ""))
            AppServices.analytics().logEvent("api_request_error", *errorParams.toTypedArray())
        }
        // Data with empty content sends the event with the path. The content, or an empty list, is
        // returned.
        return result.map { pushResponse ->
            val data = pushResponse.data
            if (data != null) {
                if (data.content.isNullOrEmpty()) {
                    AppServices.analytics().logEvent("api_request_null", "path" to "push/permanent")
                }
            }
            data?.content ?: emptyList()
        }
    }

    // Fetches one page of a source's news, retrying the request, parsing the reply and caching the paging key.
    suspend fun fetchSourceNews(pageIndex: Int, pageSize: Int, sourceId: Long, language: String): Result<List<*>> {
        // The max_id key includes the source id, so source 42 uses "fetchSourceNews42" and each
        // source pages on its own.
        val params: Map<String, Any?>? = mapOf(
            "page_index" to pageIndex,
            "page_size" to pageSize,
            "source_id" to sourceId,
            "language" to language,
            "max_id" to AdEventTools.getCachedString(pageIndex, "fetchSourceNews$sourceId"),
        )
        val path = "source/news"
        val type = Method.POST
        // The event carries page from page_index.
        val eventParams = arrayListOf("path" to "source/news").apply {
            params?.get("page_index")?.toString()?.let { add("page" to it) }
        }.toTypedArray()
        AppServices.analytics().sendEvent("api_request", *eventParams)
        val url = if (useTestServer) {
            "http://api-test.example/source/news"
        } else {
            "https://api.example/source/news"
        }
        // Cache value: the fields plus "path".
        val mParams = LinkedHashMap<String, Any?>().apply {
            if (params != null) this.putAll(params)
            put("path", "source/news")
        }
        val userId = AppServices.userSession().currentUser()?.userId
        val deviceId = AppServices.identityManager().getDeviceId()
        val token = AppServices.userSession().authId()
        val usi = AppServices.identityManager().getPseudoId()

        // The caller fields go on top, so the language argument replaces the provider's.
        val headerParams = mutableMapOf<String, Any?>(
            "user_id" to userId,
            "device_id" to deviceId,
            "auth_id" to token,
            "user_pseudo_id" to usi,
            "pkg" to context.packageName,
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        ).apply {
            if (params != null) putAll(params)
        }
        // The key is "source_news_".
        val tag = "${path.replace("/", "_")}_"
        cache[tag] = mParams
        val netManager: NetManager = NetManager.getInstance()
        // Sent map: strings, with nulls removed.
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
            while (retries > 0) {
                delay(retryDelay)
                if (reportEvents) {
                    AppServices.analytics().sendEvent("api_request", *netHeaders)
                }
                val body: String = withContext(Dispatchers.IO) {
                    // Built with named arguments. verbose is set on the instance after
                    // construction.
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
                    request.execute()
                }
                result = body
                AppLog.tag("NetManager")
                AppLog.d("Request: url = $url params=$postParams \nResponse: $body")
                if (body.isNotEmpty()) {
                    val parsed = try {
                        JsonConfig.moshi.adapter(NetworkNewsResponse::class.java).fromJson(body)
                    } catch (e: Exception) {
                        reportParseError("content", body, e)
                        null
                    }
                    if (parsed != null) {
                        return@run Result.success(parsed)
                    }
                }
                // 2000 ms before the second attempt; 2 becomes 1 and then 0.
                retryDelay = 2000L
                retries--
            }
            if (!result.isNullOrEmpty()) {
                if (reportEvents) {
                    val errorParams = netHeaders.toMutableList()
                    errorParams.add("result" to result)
                    AppServices.analytics().sendEvent("api_request_error", *errorParams.toTypedArray())
                }
                Result.failure(Exception(result))
            } else {
                if (reportEvents) {
                    AppServices.analytics().sendEvent("api_request_null", *netHeaders)
                }
                Result.failure(Exception(result))
            }
        }
        finishRequest(tag)
        if (response.isFailure) {
            val errorParams = eventParams.toMutableList()
            errorParams.add("result" to response.exceptionOrNull()?.message.orEmpty())
            AppServices.analytics().sendEvent("api_request_error", *errorParams.toTypedArray())
        }
        // An empty page sends the event with its page number. maxId is stored under the per-source
        // key, and the content or an empty list is returned.
        return response.map { newsResponse ->
            val data = newsResponse.data
            if (data != null && data.content.isNullOrEmpty()) {
                AppServices.analytics().sendEvent("api_request_null", "path" to "source/news", "page" to pageIndex.toString())
            }
            AdEventTools.putCachedString("fetchSourceNews$sourceId", data?.maxId)
            data?.content ?: emptyList()
        }
    }

    /**
     * 新闻API客户端
     * 负责与新闻服务器的网络通信
     */
    /**
     * 第三方新闻服务：POST请求
     *
     * @param session 会话
     * @param view_id 视图ID
     * @return 成功时为新闻数据（无数据时为空列表），失败时为异常
     */
    suspend fun fetchThirdPartyNews(session: String?, view_id: String?): Result<Any> {
        // session and view_id may be null, and a null one is dropped before sending.
        val paramMap: Map<String, Any?>? = mapOf("session" to session, "view_id" to view_id)

        val path = "news/third"
        val eventParams = mutableListOf(
            "path" to path
        )
        (paramMap)?.get("page_index")?.let { pageIndexValue ->
            eventParams.add("page" to pageIndexValue.toString())
        }
        val eventParamArray = eventParams.toTypedArray()
        AppServices.analytics().sendEvent("api_request", *eventParamArray)

        // Host choice for news/third.
        val baseUrl = if (useTestServer) {
            "http://test-api.example/news/third"
        } else {
            "https://api.example/news/third"
        }
        val uri = baseUrl

        val params2 = mutableMapOf<String, Any?>()
        paramMap?.let {
            params2.putAll(it)
        }
        params2["path"] = path //! 为了做多任务合并缓存标记，这里需要一个统一的path字段

        val user = AppServices.credentials().getUserInfo()
        val userId = user?.userId
        val deviceId = AppServices.userIdentity().getDeviceId()
        val authId = AppServices.credentials().getAuthId()
        val pseudoId = AppServices.userIdentity().getPseudoUserId()
        // Common fields, with paramMap laid over them.
        val paramMap2 = mutableMapOf<String, Any?>(
            "user_id" to userId,
            "device_id" to deviceId,
            "auth_id" to authId,
            "user_pseudo_id" to pseudoId,
            "pkg" to context.packageName,
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        )

        val map = paramMap2
        if (paramMap != null) {
            map.putAll(paramMap)
        }

        // 创建强制刷新标记
        val cacheMark = "${path.replace("/", "_")}_"
        // The key is "news_third_".
        cache[cacheMark] = params2
        // 发起请求
        val netManager = NetManager.getInstance()

        // 去掉空值并统一转为字符串
        val requestParams = map.filterValues { it != null }.mapValues { it.value.toString() }
        val requestEventParams = mutableListOf(
            "path" to uri
        ).toTypedArray()

        // 请求期间持有WakeLock保持CPU唤醒，超时后自动释放
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (pm.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            val wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock")
            wl.acquire(10_000L)
        }

        val headers = Headers.create()
        val userAgent = AppUtils2.ensureUserAgent()
        headers.add("User-Agent", userAgent)

        // 请求过程埋点开关（关闭）
        val trackRequestEvents = false
        var retriesLeft = 2
        var retryDelay = 0L
        var result: String? = null
        // The parsed reply, non-null only after a successful attempt.
        var response: NetworkTaboolaNewsResponse? = null
        // 执行请求，响应为空或解析失败时间隔2秒重试
        while (retriesLeft > 0) {
            delay(retryDelay)
            if (trackRequestEvents) {
                AppServices.analytics().sendEvent("api_request",
                    *requestEventParams
                )
            }
            // NetRequest built with named arguments and run on IO.
            val text: String = withContext(Dispatchers.IO) {
                NetRequest(
                    manager = netManager,
                    context = context,
                    url = uri,
                    type = Method.POST,
                    header = headers,
                    postParams = requestParams,
                    verbose = verbose,
                    shouldGzip = false,
                ).execute()
            }
            result = text
            // 日志中隐去鉴权信息
            val loggedParams = requestParams.mapValues { if (it.key == "auth_id") "***" else it.value }
            AppLog.tag("NetManager")
            AppLog.d("Request: url = $uri params=$loggedParams \nResponse: $text")
            // Only a non-empty body is parsed.
            if (text.length > 0) {
                response = try {
                    JsonConfig.moshi.adapter(NetworkTaboolaNewsResponse::class.java).fromJson(text)
                } catch (e: Exception) {
                    reportParseError("content", text, e)
                    null
                }
                if (response != null) {
                    break
                }
            }
            // 2 becomes 1 with a 2000 ms wait, then 1 becomes 0.
            retriesLeft--
            retryDelay = 2000L
        }

        val parsed: Result<NetworkTaboolaNewsResponse> = if (response != null) {
            Result.success(response)
        } else {
            if (!result.isNullOrEmpty()) {
                if (trackRequestEvents) {
                    val errorEventParams = requestEventParams.toMutableList()
                    errorEventParams.add("result" to result)
                    AppServices.analytics().sendEvent("api_request_error",
                        *errorEventParams.toTypedArray()
                    )
                }
            } else {
                if (trackRequestEvents) {
                    AppServices.analytics().sendEvent("api_request_null",
                        *requestEventParams
                    )
                }
            }
            Result.failure(Exception(result))
        }
        // 清除强制刷新标记
        finishRequest(cacheMark)

        // Success returns data, or an empty list, as Any. Failure sends "api_request_error" with
        // path and message and returns the same exception. The cache entry is already removed by
        // this point.
        return parsed.fold(
            onSuccess = { resp ->
                Result.success<Any>(resp.data ?: emptyList<Any>())
            },
            onFailure = { error ->
                val errorParams = eventParamArray.toMutableList()
                errorParams.add(
                    "result" to (error.message ?: "")
                )
                AppServices.analytics().sendEvent("api_request_error", *errorParams.toTypedArray())
                Result.failure<Any>(error)
            }
        )
    }

    // Client for the news API. This section builds and sends the tag news request,
    // retries it once when the response is empty or cannot be parsed, and parses the result.
    suspend fun requestTagNews(
        categoryCode: String,
        pageIndex: Int,
        pageSize: Int
    ): Result<List<Any>> {
        val path = "tag/news"
        // The max_id key includes categoryCode, so category 7 uses "fetchTagNews7".
        val queryParams = mapOf<String, Any?>(
            "page_index" to pageIndex,
            "page_size" to pageSize,
            "tag_category_id" to categoryCode,
            "max_id" to AdEventTools.getCachedString(pageIndex, "fetchTagNews$categoryCode")
        )
        val method = Method.POST

        val eventParams = arrayListOf("path" to path)
        queryParams["page_index"]?.toString()?.let { eventParams.add("page" to it) }
        val eventPairs = eventParams.toTypedArray()
        // Reported with logEvent.
        AppServices.analytics().logEvent("api_request", *eventPairs)

        val baseUrl = if (useTestServer) {
            "http://api-test.example/tag/news"
        } else {
            "https://api.example/tag/news"
        }

        val requestParams = LinkedHashMap<String, Any?>()
        requestParams.putAll(queryParams)
        requestParams["path"] = path

        val commonParams = arrayOf<Pair<String, Any?>>(
            "user_id" to AppServices.userRepository().userInfo()?.userId,
            "device_id" to AppServices.deviceInfo().deviceId(),
            "auth_id" to AppServices.userRepository().authId(),
            "user_pseudo_id" to AppServices.deviceInfo().userPseudoId(),
            "pkg" to context.packageName,
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        )
        // Spreads the common array into a map, then lays the query fields over it.
        val params = mutableMapOf(*commonParams)
        params.putAll(queryParams)

        // This key puts the underscore in front, "_tag_news", not the trailing-underscore shape
        // requestKey gives ("tag_news_").
        val traceName = "_" + path.replace("/", "_")
        cache[traceName] = requestParams
        val manager: NetManager = NetManager.getInstance()
        val scopedContext = context
        // Values keep their types through !! rather than toString.
        val validParams = params.filterValues { it != null }.mapValues { it.value!! }
        val urlPairs = arrayListOf("path" to baseUrl).toTypedArray()

        val powerManager = scopedContext.getSystemService("power") as PowerManager
        if (powerManager.isWakeLockLevelSupported(1)) {
            powerManager.newWakeLock(1, "zn:netWakeLock").acquire(10000L)
        }

        val headers = Headers.create().apply {
            add("User-Agent", AppUtils2.ensureUserAgent())
        }

        // Per-attempt request events are switched off for this call.
        val trackRequests = false
        var retries = 2
        var retryDelayMs = 0L
        var responseBody: String? = null
        var result: Result<NetworkNewsResponse>
        // The count is checked before each attempt; at 0 the failure is built.
        while (true) {
            if (retries <= 0) {
                if (!responseBody.isNullOrEmpty()) {
                    if (trackRequests) {
                        val errorParams = urlPairs.toMutableList()
                        errorParams.add("result" to responseBody)
                        AppServices.analytics().logEvent("api_request_error", *errorParams.toTypedArray())
                    }
                } else if (trackRequests) {
                    AppServices.analytics().logEvent("api_request_null", *urlPairs)
                }
                result = Result.failure(Exception(responseBody))
                break
            }
            delay(retryDelayMs)
            if (trackRequests) {
                AppServices.analytics().logEvent("api_request", *urlPairs)
            }
            val body: String = withContext(Dispatchers.IO) {
                // Blocking request on IO.
                NetRequest(manager, scopedContext, baseUrl, method, headers, validParams, verbose, false).execute()
            }
            responseBody = body
            LoggerHolder.logger.tag("NetManager")
            LoggerHolder.logger.debug("Request: url = $baseUrl params=$validParams \nResponse: $body")
            if (body.length > 0) {
                val parsed = try {
                    JsonConfig.moshi.adapter(NetworkNewsResponse::class.java).fromJson(body)
                } catch (e: Exception) {
                    reportParseError("content", body, e)
                    null
                }
                if (parsed != null) {
                    result = Result.success(parsed)
                    break
                }
            }
            // 2 becomes 1 with a 2000 ms wait, then 1 becomes 0.
            retries--
            retryDelayMs = 2000L
        }

        finishRequest(traceName)
        if (result.isFailure) {
            val errorParams = eventPairs.toMutableList()
            errorParams.add("result" to (result.exceptionOrNull()?.message ?: ""))
            AppServices.analytics().logEvent("api_request_error", *errorParams.toTypedArray())
        }
        // An empty page sends the event with path and page. maxId is stored under the category
        // key, and the content or an empty list is returned.
        return result.map { parsed ->
            val data = parsed.data
            if (data != null) {
                if (data.content.isNullOrEmpty()) {
                    AppServices.analytics().logEvent(
                        "api_request_null",
                        *arrayOf("path" to "tag/news", "page" to pageIndex.toString())
                    )
                }
            }
            AdEventTools.putCachedString("fetchTagNews$categoryCode", data?.maxId)
            data?.content ?: emptyList()
        }
    }

    // Loads the weather news page: builds the request parameters and headers, sends the
    // request with retries, and turns the response into the result.
    suspend fun loadWeatherNews(
        pageSize: Int,
        level1: String,
        level2: String,
        level3: String,
    ): Result<List<*>> {
        // page_index is fixed at 0 and max_id is read with page 0 under "fetchWeatherNews", so
        // every call sends page_index 0.
        val params = mapOf(
            "page_index" to 0,
            "page_size" to pageSize,
            "max_id" to AdEventTools.getCachedString(0, "fetchWeatherNews"),
            "level1" to level1,
            "level2" to level2,
            "level3" to level3
        )
        val method = Method.POST
        val analyticsParams = arrayListOf("path" to "news/weather").apply {
            params["page_index"]?.toString()?.let { page ->
                add("page" to page)
            }
        }.toTypedArray()

        // Reported through the analyticsTracker property.
        AppServices.analyticsTracker.sendEvent("api_request", *analyticsParams)

        val url = if (useTestServer) {
            "http://api-test.example/news/weather"
        } else {
            "https://api.example/news/weather"
        }

        val baseParams = mutableMapOf<String, Any?>().apply {
            putAll(params)
            this["path"] = "news/weather"
        }

        // userIdentity and userIdentityProvider are read as properties here.
        val fullParams = mutableMapOf<String, Any?>(
            "user_id" to AppServices.userIdentity.getUserInfo()?.userId,
            "device_id" to AppServices.userIdentityProvider.getDeviceId(),
            "auth_id" to AppServices.userIdentity.getAuthId(),
            "user_pseudo_id" to AppServices.userIdentityProvider.getPseudoId(),
            "pkg" to context.packageName,
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        ).apply {
            // The caller fields go on top.
            putAll(params)
        }

        // The key is "news_weather_".
        val requestKey = requestKey("news/weather")
        val netManager: NetManager = startRequest(requestKey, baseParams)

        // Only non-null parameters are sent, all as strings
        val requestParams = fullParams
            .filterValues { it != null }
            .mapValues { it.value.toString() }
        val pathParams = arrayListOf("path" to url).toTypedArray()

        // Keeps the CPU awake while the request runs
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }

        val headers = Headers.create()
        headers.add("User-Agent", AppUtils2.ensureUserAgent())

        val sendAnalytics = false
        var retriesLeft = 2
        var delayMillis = 0L
        var response: String? = null
        var outcome: Result<NetworkNewsResponse>
        // The count is checked before each attempt; at 0 the failure is built.
        while (true) {
            if (retriesLeft <= 0) {
                if (!response.isNullOrEmpty()) {
                    if (sendAnalytics) {
                        val errorParams = pathParams.toMutableList()
                        errorParams.add("result" to response)
                        AppServices.analyticsTracker.sendEvent("api_request_error", *errorParams.toTypedArray())
                    }
                } else if (sendAnalytics) {
                    AppServices.analyticsTracker.sendEvent("api_request_null", *pathParams)
                }
                outcome = Result.failure(Exception(response))
                break
            }
            delay(delayMillis)
            if (sendAnalytics) {
                AppServices.analyticsTracker.sendEvent("api_request", *pathParams)
            }
            val body = withContext(Dispatchers.IO) {
                NetRequest(netManager, context, url, method, headers, requestParams, verbose, false).execute()
            }
            response = body
            val logger = AppLog.logger
            logger.tag("NetManager")
            // The logged copy has no auth_id; the sent map keeps it.
            logger.d("Request: url = $url params=${requestParams - "auth_id"} \nResponse: $body")
            if (body.isNotEmpty()) {
                val parsed = try {
                    JsonConfig.moshi.adapter(NetworkNewsResponse::class.java).fromJson(body)
                } catch (e: Exception) {
                    reportParseError("content", body, e)
                    null
                }
                if (parsed != null) {
                    outcome = Result.success(parsed)
                    break
                }
            }
            // Retry after a pause
            retriesLeft--
            delayMillis = 2000L
        }

        // Removes "news_weather_".
        finishRequest(requestKey)
        // onFailure runs only on a failure and sends the error event.
        outcome.onFailure { error ->
            val errorParams = analyticsParams.toMutableList()
            errorParams.add("result" to (error.message ?: ""))
            AppServices.analyticsTracker.sendEvent("api_request_error", *errorParams.toTypedArray())
        }
        // An empty page sends the event with page "0". maxId is stored under "fetchWeatherNews",
        // and the content or an empty list is returned.
        return outcome.map { newsResponse ->
            val data = newsResponse.data
            if (data != null) {
                val items = data.content
                if (items.isNullOrEmpty()) {
                    AppServices.analyticsTracker.sendEvent(
                        "api_request_null",
                        "path" to "news/weather",
                        "page" to "0"
                    )
                }
            }
            AdEventTools.putCachedString("fetchWeatherNews", data?.maxId)
            data?.content ?: emptyList<Any?>()
        }
    }

    // Fetches one page of comments for a news item: builds the request parameters, sends the
    // request with a retry, parses the reply, and returns either the comment data or a failure.
    suspend fun fetchCommentList(
        newsId: String,
        pageSize: Int,
        pageIndex: Int
    ): Result<Any?> {
        // A Map<String, Any> with news_id, page_size and page_index.
        val params = mutableMapOf<String, Any>()
        params["news_id"] = newsId
        params["page_size"] = pageSize
        params["page_index"] = pageIndex
        val baseParams = arrayListOf("path" to "comment/list")
        params["page_index"]?.toString()?.let { baseParams.add("page" to it) }
        val paramsForAnalytics = baseParams.toTypedArray()
        AppServices.analytics().logEvent("api_request", *paramsForAnalytics)

        val baseUrl = if (useTestServer) {
            "http://test-api.contenthub.example/comment/list"
        } else {
            "https://api.contenthub.example/comment/list"
        }

        val requestParams = mutableMapOf<String, Any>()
        requestParams.putAll(params)
        requestParams["path"] = "comment/list"

        val headerParams = mutableMapOf<String, Any?>(
            "user_id" to AppServices.account().currentUser()?.userId,
            "device_id" to AppServices.deviceInfo().getDeviceId(),
            "auth_id" to AppServices.account().getAuthId(),
            "user_pseudo_id" to AppServices.deviceInfo().getUserPseudoId(),
            "pkg" to context.packageName,
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        )
        // The caller fields go on top.
        headerParams.putAll(params)

        // The key is "comment_list_".
        val cacheKey = requestKey("comment/list")
        val netManager = startRequest(cacheKey, requestParams)

        // Sent map: strings, with nulls removed.
        val netParams = headerParams.filterValues { it != null }.mapValues { it.value.toString() }
        val eventArray = arrayListOf("path" to baseUrl).toTypedArray()
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val wakeLockLevel = 1
        if (powerManager.isWakeLockLevelSupported(wakeLockLevel)) {
            val wakeLock = powerManager.newWakeLock(wakeLockLevel, "zn:netWakeLock")
            wakeLock.acquire(10000L)
        }
        val headers = Headers.create()
        headers.add("User-Agent", AppUtils2.ensureUserAgent())

        // Per-request event tracking is switched off for this call.
        val trackEvents = false
        val requestFlag = false

        var responseStr: String? = null
        var data: NetworkCommentResponse? = null
        // i runs 0 then 1, waiting 0 ms and then 2000 ms.
        for (i in 0 until 2) {
            kotlinx.coroutines.delay(if (i > 0) 2000L else 0L)
            if (trackEvents) {
                AppServices.analytics().sendEvent("api_request", *eventArray)
            }
            responseStr = withContext(Dispatchers.IO) {
                NetRequest(netManager, context, baseUrl, Method.POST, headers, netParams, verbose, requestFlag).execute()
            }
            val logger = LoggerHolder.logger
            logger.tag("NetManager")
            logger.debug("Request: url = $baseUrl params=$netParams \nResponse: $responseStr")
            if (responseStr.isNotEmpty()) {
                // The try covers the parse and the break. An exception reports the body, and the
                // loop moves to the next pass.
                try {
                    val responseType = NetworkCommentResponse::class.java
                    val jsonParser = JsonConfig.moshi.adapter(responseType)
                    data = jsonParser.fromJson(responseStr)
                    if (data != null) {
                        break
                    }
                } catch (e: Exception) {
                    reportParseError("content", responseStr, e)
                }
            }
        }
        // data is non-null only when a pass parsed.
        val result: Result<NetworkCommentResponse> = if (data != null) {
            Result.success(data)
        } else {
            if (responseStr.isNullOrEmpty()) {
                if (trackEvents) {
                    AppServices.analytics().sendEvent("api_request_null", *eventArray)
                }
            } else {
                if (trackEvents) {
                    val errorParams = eventArray.toMutableList()
                    errorParams.add("result" to responseStr)
                    AppServices.analytics().sendEvent("api_request_error", *errorParams.toTypedArray())
                }
            }
            Result.failure(Exception(responseStr))
        }
        finishRequest(cacheKey)
        if (result.isFailure) {
            val errorParams = paramsForAnalytics.toMutableList()
            val message = result.exceptionOrNull()?.message ?: ""
            errorParams.add("result" to message)
            AppServices.analytics().sendEvent("api_request_error", *errorParams.toTypedArray())
        }
        // Unwraps data from NetworkCommentResponse.
        return result.map { it.data }
    }

    // Fetches one news item by its id. It builds the request parameters, adds the device and user
    // identifiers, then sends the request with retries, parses the reply and returns the content or an
    // empty result.
    // ========== 文章详情 ==========

    suspend fun fetchNewsById(newsId: Long): Result<List<Any>> {
        // Sends only news_id.
        val params = mapOf("news_id" to newsId)

        // buildList makes the event pairs, which doNewsRequest reuses for its failure event.
        val analyticsParams = buildList {
            add("path" to "news/id")
            params["page_index"]?.let { add("page" to it.toString()) }
        }
        AppServices.analytics().sendEvent("api_request", *analyticsParams.toTypedArray())

        val url = if (useTestServer) "http://staging.example/news/id"
        else "https://api.example/news/id"

        // The URL is built here, and doNewsRequest receives it with the path.
        val result = doNewsRequest("news/id", Method.POST, url, params, analyticsParams)

        // Returns the content, or an empty list when data or content is null.
        return result.map { it.data?.content ?: emptyList() }
    }

    // ========== 通用请求 ==========

    private suspend inline fun doNewsRequest(
        path: String,
        method: Method,
        url: String,
        params: Map<String, Any?>?,
        reportAnalyticsParams: List<Pair<String, Any>>,
        reportEvents: Boolean = false,
    ): Result<NetworkNewsResponse> {
        // Named headers, but it holds the cache value: the caller parameters plus "path".
        val headers = mutableMapOf<String, Any?>()
        if (params != null) {
            headers.putAll(params)
        }
        headers["path"] = path

        // getPublicParamsMap returns a fresh map on every call, so adding the caller fields here
        // changes nothing shared.
        val publicParams = getPublicParamsMap()
        if (params != null) {
            publicParams.putAll(params)
        }

        // For fetchNewsById the key is "news_id_".
        val requestKey = buildRequestKey(path)
        val netManager = startRequest(requestKey, headers)

        // cleanParams drops nulls and turns values into strings.
        val cleanedParams = cleanParams(publicParams)

        val errorAnalyticsParams = mutableListOf("path" to url).toTypedArray()

        // Keep the CPU awake for up to 10 seconds while the request runs
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as android.os.PowerManager
        if (powerManager.isWakeLockLevelSupported(android.os.PowerManager.PARTIAL_WAKE_LOCK)) {
            val wakeLock = powerManager.newWakeLock(android.os.PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock")
            wakeLock.acquire(10_000)
        }

        var headersObj = Headers.create();
        headersObj.add("User-Agent", AppUtils2.ensureUserAgent())

        // 4. Execute request with retry
        var retries = 2
        var retryDelay = 0L
        var response: String? = null
        var result: Result<NetworkNewsResponse>
        // The count is checked before each attempt; at 0 the failure is built.
        while (true) {
            if (retries <= 0) {
                if (!response.isNullOrEmpty()) {
                    if (reportEvents) {
                        val pairs = errorAnalyticsParams.toMutableList()
                        pairs.add("result" to response)
                        AppServices.analytics().sendEvent("api_request_error", *pairs.toTypedArray())
                    }
                } else {
                    if (reportEvents) {
                        AppServices.analytics().sendEvent("api_request_null", *errorAnalyticsParams)
                    }
                }
                result = Result.failure(Exception(response))
                break
            }
            delay(retryDelay)
            if (reportEvents) {
                AppServices.analytics().sendEvent("api_request", *errorAnalyticsParams)
            }
            val body = withContext(Dispatchers.IO) {
                // Blocking request on IO.
                NetRequest(netManager, context, url, method, headersObj, cleanedParams, verbose, false).execute()
            }
            response = body
            Logger.tag("NetManager").d("Request: url = $url params=$cleanedParams \nResponse: $body")
            if (body.isNotEmpty()) {
                val parsed = try {
                    JsonConfig.moshi.adapter(NetworkNewsResponse::class.java).fromJson(body)
                } catch (e: Exception) {
                    reportParseError("content", body, e)
                    null
                }
                if (parsed != null) {
                    result = Result.success(parsed)
                    break
                }
            }
            // 2 becomes 1 with a 2000 ms wait, then 1 becomes 0.
            retries--
            retryDelay = 2000L
        }

        // 5. Clean up
        finishRequest(requestKey)

        // The failure event is built from the caller's analytics list.
        if (result.isFailure) {
            val pairs = reportAnalyticsParams.toMutableList()
            pairs.add("result" to (result.exceptionOrNull()?.message ?: ""))
            AppServices.analytics().sendEvent("api_request_error", *pairs.toTypedArray())
        }

        return result
    }

    // ========== Parameter building ==========

    private suspend inline fun getPublicParamsMap(): MutableMap<String, Any?> {
        // Builds a new map on every call. Here user_pseudo_id comes from getAppInstanceId.
        return mutableMapOf(
            "user_id" to AppServices.account().getUserInfo()?.userId,
            "device_id" to AppServices.identity().getDeviceId(),
            "auth_id" to AppServices.account().getAuthId(),
            "user_pseudo_id" to AppServices.identity().getAppInstanceId(),
            "pkg" to context.packageName,
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        )
    }

    /**
     * Same shape as requestKey: "news/id" gives "news_id_".
     */
    private inline fun buildRequestKey(path: String): String {
        return "${path.replace("/", "_")}_"
    }

    /**
     * Example: {a: null, b: 5} becomes {b: "5"}.
     */
    private inline fun cleanParams(params: Map<String, Any?>): Map<String, String> {
        val clean = params.filterValues { it != null }
        return clean.mapValues { it.value.toString() }
    }

    suspend fun fetchComments(
        newsId: String,
        commentId: String,
        pageSize: Int,
        pageIndex: Int
    ): Result<NetworkCommentsData> {
        val requestPath = "comment/id"
        // A mutable map holding the four request fields.
        val params = mutableMapOf<String, Any?>(
            "news_id" to newsId,
            "comment_id" to commentId,
            "page_size" to pageSize,
            "page_index" to pageIndex
        )
        val method = Method.POST
        val logPairs = arrayListOf<Pair<String, Any?>>("path" to requestPath)
        params["page_index"]?.toString()?.let { logPairs.add("page" to it) }
        val requestLogPairs = logPairs.toTypedArray()
        AppServices.analytics().logEvent("api_request", *requestLogPairs)
        val host = if (useTestServer) {
            "http://staging.example/"
        } else {
            "https://service.example/"
        }
        // Host plus requestPath.
        val url = "$host$requestPath"
        // Cache value: the fields plus "path".
        val requestParams = mutableMapOf<String, Any?>()
        requestParams.putAll(params)
        requestParams["path"] = requestPath
        // Common parameters sent with every request; the request's own parameters override them
        val commonParams = mutableMapOf<String, Any?>(
            "user_id" to AppServices.account().userInfo()?.userId,
            "device_id" to AppServices.deviceIdentity().deviceId(),
            "auth_id" to AppServices.account().authId(),
            "user_pseudo_id" to AppServices.deviceIdentity().pseudoId(),
            "pkg" to context.packageName,
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider(Unit)
        )
        commonParams.putAll(params)
        // The key is "comment_id_".
        val referer = requestPath.replace("/", "_") + "_"
        cache[referer] = requestParams
        val netManager = NetManager.getInstance()
        val netParams = commonParams.filterValues { it != null }.mapValues { it.value.toString() }
        val urlPairs = arrayListOf<Pair<String, Any?>>("path" to url).toTypedArray()
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10_000L)
        }
        val headers = Headers.create().also {
            it.add("User-Agent", AppUtils2.ensureUserAgent())
        }
        val logRequests = false
        val skipCache = false
        var data: String? = null
        var retry = 2
        var delayMs = 0L
        var result: Result<NetworkReplyResponse>
        // The count is checked before each attempt; at 0 the failure is built.
        while (true) {
            if (retry <= 0) {
                if (!data.isNullOrEmpty()) {
                    if (logRequests) {
                        val errorPairs = urlPairs.toMutableList()
                        errorPairs.add("result" to data)
                        AppServices.analytics().sendEvent("api_request_error", *errorPairs.toTypedArray())
                    }
                } else {
                    if (logRequests) {
                        AppServices.analytics().sendEvent("api_request_null", *urlPairs)
                    }
                }
                result = Result.failure(Exception(data))
                break
            }
            delay(delayMs)
            if (logRequests) {
                AppServices.analytics().sendEvent("api_request", *urlPairs)
            }
            val response = withContext(Dispatchers.IO) {
                // Blocking request on IO.
                NetRequest(netManager, context, url, method, headers, netParams, verbose, skipCache).execute()
            }
            data = response
            AppLogger.tag("NetManager").d("Request: url = $url params=$netParams \nResponse: $response")
            if (response.isNotEmpty()) {
                val parsed = try {
                    JsonConfig.moshi.adapter(NetworkReplyResponse::class.java).fromJson(response)
                } catch (e: Exception) {
                    reportParseError("content", response, e)
                    null
                }
                if (parsed != null) {
                    result = Result.success(parsed)
                    break
                }
            }
            // 2 becomes 1 with a 2000 ms wait, then 1 becomes 0.
            retry--
            delayMs = 2_000L
        }
        finishRequest(referer)
        if (result.isFailure) {
            val errorPairs = requestLogPairs.toMutableList()
            errorPairs.add("result" to (result.exceptionOrNull()?.message ?: ""))
            AppServices.analytics().logEvent("api_request_error", *errorPairs.toTypedArray())
        }
        // Builds one list: the top comment first when present, then its replies. A comment with 3
        // replies gives NetworkCommentsData(4, [comment, r1, r2, r3]). No data gives (0, []).
        return result.map { response ->
            val reply: NetworkReplyData? = response.data
            val list = ArrayList<NetworkComment>()
            reply?.comments?.let { list.add(it) }
            reply?.reply?.let { list.addAll(it) }
            NetworkCommentsData(
                list.size,
                list
            )
        }
    }

    /**
     * buildMap adds only the non-null arguments. lang travels as "language" and replaces the
     * provider's value. A given authId replaces the account's auth_id. The parsed
     * NetworkUserInfoResponse is mapped to its data.
     */
    suspend fun login(
        lang: String,
        authId: String?,
        email: String?,
        photoUrl: String?,
        displayName: String?,
        signInProvider: String?,
    ) = request<NetworkUserInfoResponse>(
        params = buildMap {
            put("language", lang)
            authId?.let { put("auth_id", it) }
            email?.let { put("email", it) }
            photoUrl?.let { put("photo_url", it) }
            displayName?.let { put("display_name", it) }
            signInProvider?.let { put("sign_in_provider", it) }
        },
        path = "user/login",
    ).map { it.data }

    /**
     * This overload of request has T reified and parses T directly, with noCache going to
     * NetRequest. It builds the parameters and the cache entry, then hands the loop to
     * requestInternal.
     */
    private suspend inline fun <reified T : Any> request(
        params: Map<String, Any?>? = null,
        path: String,
        method: Method = Method.POST,
        noCache: Boolean = false,
    ): Result<T> {
        val logParams = arrayListOf<Pair<String, Any?>>("path" to path)
        params?.get("page_index")?.toString()?.let {
            logParams.add("page" to it)
        }
        val logArray = logParams.toTypedArray()
        AppServices.analytics().logEvent("api_request", *logArray)

        // Host plus path.
        val url = if (useTestServer) {
            "http://test.api-host.example/$path"
        } else {
            "https://api.api-host.example/$path"
        }
        // Cache value: the caller parameters plus "path".
        val logInfoParams = LinkedHashMap<String, Any?>()
        if (params != null) {
            logInfoParams.putAll(params)
        }
        logInfoParams["path"] = path

        val finalParams = mutableMapOf<String, Any?>(
            // Base params
            "user_id" to AppServices.userRepository().currentUser()?.userId,
            "device_id" to AppServices.identity().deviceId(),
            "auth_id" to AppServices.userRepository().authId(),
            "user_pseudo_id" to AppServices.identity().userPseudoId(),
            "pkg" to context.packageName,
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider.invoke(Unit),
        )
        // Request params
        if (params != null) {
            // The caller parameters go on top of the common fields.
            finalParams.putAll(params)
        }

        // For login the key is "user_login_".
        val tag = "${path.replace("/", "_")}_"
        cache[tag] = logInfoParams
        val net: NetManager = NetManager.getInstance()

        // Values keep their types through !!.
        val nonNullParams = finalParams.filter { it.value != null }.mapValues { it.value!! }
        val urlPairs = arrayListOf<Pair<String, Any?>>("path" to url).toTypedArray()

        // Keeps the CPU awake for up to 10 seconds while the request runs
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }

        val headers = Headers.create().apply {
            add("User-Agent", AppUtils2.ensureUserAgent())
        }

        // logArray feeds the final failure event; urlPairs feeds the per-attempt events.
        return requestInternal(
            noCache = noCache,
            tag = tag,
            url = url,
            method = method,
            net = net,
            headers = headers,
            params = nonNullParams,
            logParams = logArray,
            urlPairs = urlPairs,
        )
    }

    /**
     * Makes up to retryCount attempts, removes tag from the cache, and sends the failure event
     * with logParams. trackAttempts gates the per-attempt events.
     */
    private suspend inline fun <reified T : Any> requestInternal(
        noCache: Boolean,
        tag: String,
        url: String,
        method: Method,
        net: NetManager,
        headers: Headers,
        params: Map<String, Any>,
        logParams: Array<Pair<String, Any?>>,
        urlPairs: Array<Pair<String, Any?>>,
        retryCount: Int = 2,
        trackAttempts: Boolean = false,
    ): Result<T> {
        var s: String? = null
        var res: Result<T>? = null
        var attemptsLeft = retryCount
        var waitMs = 0L

        while (attemptsLeft > 0) {
            delay(waitMs)
            if (trackAttempts) {
                AppServices.analytics().sendEvent("api_request", *urlPairs)
            }
            val response = withContext(Dispatchers.IO) {
                // This call ends in request() rather than execute().
                NetRequest(
                    net,
                    context,
                    url,
                    method,
                    headers,
                    params,
                    verbose,
                    noCache
                ).request()
            }
            s = response
            Logger.tag("NetManager").d("Request: url = $url params=$params \nResponse: $response")
            // Only a non-empty body is parsed.
            if (response.isNotEmpty()) {
                val parsed = try {
                    JsonConfig.moshi.adapter(T::class.java).fromJson(response)
                } catch (e: Exception) {
                    reportParseError("content", response, e)
                    null
                }
                if (parsed != null) {
                    res = Result.success(parsed)
                    break
                }
            }
            // 2 becomes 1 and then 0, with waitMs set to 2000 before the second attempt.
            attemptsLeft--
            // Wait before retrying after an empty or unparsable response
            waitMs = 2000L
        }

        // The run block builds the failure only when no attempt parsed.
        val result: Result<T> = res ?: run {
            if (!s.isNullOrEmpty()) {
                if (trackAttempts) {
                    val errorPairs = urlPairs.toMutableList()
                    errorPairs.add("result" to s)
                    AppServices.analytics().sendEvent("api_request_error", *errorPairs.toTypedArray())
                }
            } else {
                if (trackAttempts) {
                    AppServices.analytics().sendEvent("api_request_null", *urlPairs)
                }
            }
            Result.failure(Exception(s))
        }

        // Removes the tag passed from request.
        finishRequest(tag)

        if (result.isFailure) {
            val errorPairs = logParams.toMutableList()
            val message = result.exceptionOrNull()?.message ?: ""
            errorPairs.add("result" to message)
            AppServices.analytics().logEvent("api_request_error", *errorPairs.toTypedArray())
        }
        return result
    }

    // News API client: the request to news/fake builds its parameters and headers, sends them with
    // retries, and parses the reply.
    suspend fun requestFakeNews(newsId: Long, language: String?): Result<NetworkDefaultResult> {
        // language may be null. If it is, the map below copies the provider's language and then
        // this null over it, and the null filter drops the key, so the request carries no language
        // at all. A non-null value replaces the provider's.
        val params = mapOf(
            "language" to language,
            "news_id" to newsId
        )
        val method = Method.POST
        val requestEventList = mutableListOf<Pair<String, Any?>>("path" to "news/fake")
        params?.get("page_index")?.toString()?.let { requestEventList.add("page" to it) }
        val requestEventPairs = requestEventList.toTypedArray()
        AppServices.analytics().sendEvent("api_request", *requestEventPairs)
        // 构建请求URL
        @Suppress("SENSELESS_COMPARISON")
        val baseUrl = if (useTestServer) {
            "http://staging.service.example/news/fake"
        } else {
            "https://service.example/news/fake"
        }

        // 构建通用参数
        val p = mutableMapOf<String, Any?>()
        // Cache value: the fields plus "path".
        params?.let { p.putAll(it) }
        p["path"] = "news/fake"

        // The common fields are copied into a LinkedHashMap, and the caller fields are put over
        // them.
        val allParams = mapOf(
            "user_id" to AppServices.account().getUserInfo()?.userId,
            "device_id" to AppServices.userIdentity().deviceId(),
            "auth_id" to AppServices.account().getAuthId(),
            "user_pseudo_id" to AppServices.userIdentity().pseudoId(),
            "pkg" to context.packageName,
            "device_time" to System.currentTimeMillis(),
            @Suppress("SENSELESS_COMPARISON") "language" to languageProvider(Unit)
        ).let { mp ->
            val m = linkedMapOf<String, Any?>()
            m.putAll(mp)
            params?.let { m.putAll(it) }
            m
        }

        // The key is "news_fake_".
        val requestBlockName = requestKey("news/fake")
        val manager = startRequest(requestBlockName, p)
        val requestContext = context
        // Sent map: strings, with nulls removed.
        val finalParams = allParams.filter { it.value != null }.mapValues { it.value.toString() }
        val eventParams = mutableListOf<Pair<String, Any?>>("path" to baseUrl).toTypedArray()

        val pm = requestContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (pm.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            val wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock")
            wl.acquire(10000)
        }

        val headers = Headers.create().apply {
            add("User-Agent", AppUtils2.ensureUserAgent())
        }

        // Per-attempt event tracking is off for this request.
        val trackRequest = false
        val requestFlag = false
        // Inside run, a parsed attempt returns with return@run.
        val resultMessage = run {
            var lastResponse: String? = null
            var delayMillis = 0L
            var retry = 2
            // Up to two attempts, 2 s apart; a reply counts only if it parses.
            while (retry > 0) {
                delay(delayMillis)
                if (trackRequest) {
                    AppServices.analytics().sendEvent("api_request", *eventParams)
                }
                val content = withContext(Dispatchers.IO) {
                    NetRequest(manager, requestContext, baseUrl, method, headers, finalParams, verbose, requestFlag).execute()
                }
                lastResponse = content
                Logger.tag("NetManager")
                Logger.d("Request: url = $baseUrl params=$finalParams \nResponse: $content")
                if (content.isNotEmpty()) {
                    val parsed = try {
                        JsonConfig.moshi.adapter<NetworkDefaultResult>(NetworkDefaultResult::class.java).fromJson(content)
                    } catch (e: Exception) {
                        reportParseError("content", content, e)
                        null
                    }
                    if (parsed != null) {
                        return@run Result.success(parsed)
                    }
                }
                // 2000 ms before the second attempt; 2 becomes 1 and then 0.
                delayMillis = 2000L
                retry--
            }
            if (!lastResponse.isNullOrEmpty()) {
                if (trackRequest) {
                    val list = eventParams.toMutableList()
                    list.add("result" to lastResponse)
                    val pairs = list.toTypedArray()
                    AppServices.analytics().sendEvent("api_request_error", *pairs)
                }
            } else {
                if (trackRequest) {
                    AppServices.analytics().sendEvent("api_request_null", *eventParams)
                }
            }
            // The failure wraps the last body in IllegalStateException rather than Exception.
            Result.failure<NetworkDefaultResult>(IllegalStateException(lastResponse))
        }

        // Removes "news_fake_".
        finishRequest(requestBlockName)
        if (resultMessage.isFailure) {
            val list = requestEventPairs.toMutableList()
            val msg = resultMessage.exceptionOrNull()?.message ?: ""
            list.add("result" to msg)
            val pairs = list.toTypedArray()
            AppServices.analytics().sendEvent("api_request_error", *pairs)
        }
        return resultMessage
    }

    /**
     * [sendFeedback] in its compiled form, for the app's saved-state continuations: starts the
     * call with [completion] as its continuation and gives its result, or COROUTINE_SUSPENDED when
     * it suspends (then [completion] is resumed with the result).
     */
    fun sendFeedback(feedback: String?, completion: Continuation3): Any? {
        // A null feedback throws IllegalArgumentException with this message before any coroutine
        // starts.
        val text = requireNotNull(feedback) { "no feedback to send" }
        // text is a String here, so sendFeedback(text) resolves to the one-argument suspend
        // overload that posts to source/feedback, not to this function or to the news feedback
        // overload.
        val call: suspend () -> Any? = { sendFeedback(text) }
        // completion is wrapped in SavedStateContinuation before the lambda starts.
        return call.startCoroutineUninterceptedOrReturn(SavedStateContinuation(completion))
    }
}
