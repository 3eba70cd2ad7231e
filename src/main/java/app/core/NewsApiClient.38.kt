package app.core

import android.content.Context
import android.os.PowerManager
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import info.garlalix.news.datasource.network.model.NetworkUserInfoResponse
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
        @JvmField
        val cache = ConcurrentHashMap<Any, Any>()
    }

    /**
     * Optional fields are sent only when non-null. On success the result holds the response's
     * data.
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

    private suspend inline fun <reified T : Any> request(
        params: Map<String, Any?>? = null,
        path: String,
        method: Method = Method.POST,
        noCache: Boolean = false,
    ): Result<T> {
        val logParams = arrayListOf<Pair<String, Any?>>("path" to path)
        // Only the page index is copied into the analytics event, as "page".
        params?.get("page_index")?.toString()?.let {
            logParams.add("page" to it)
        }
        val logArray = logParams.toTypedArray()
        AppServices.analytics().logEvent("api_request", *logArray)

        val url = if (useTestServer) {
            "http://test.api-host.example/$path"
        } else {
            "https://api.api-host.example/$path"
        }
        // This map holds only the caller's params plus "path", not the base params. A caller key
        // named "path" is overwritten.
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
            "pkg" to AppUtils.getAppPackageName(),
            "device_time" to System.currentTimeMillis(),
            "language" to languageProvider.invoke(Unit),
        )
        // Request params
        if (params != null) {
            // Caller params are added last, so they override base params with the same key.
            // Login's "language" and "auth_id" replace the provider and repository values.
            finalParams.putAll(params)
        }

        // For example, "user/login" becomes the tag "user_login_".
        val tag = "${path.replace("/", "_")}_"
        RequestTracker.start(tag, logInfoParams)
        val net: NetManager = NetManager.getInstance()

        // Null values are dropped rather than sent, so a missing user ID or auth ID leaves out
        // that key.
        val nonNullParams = finalParams.filter { it.value != null }.mapValues { it.value!! }
        val urlPairs = arrayListOf<Pair<String, Any?>>("path" to url).toTypedArray()

        // Keeps the CPU awake for up to 10 seconds while the request runs
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK)) {
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "zn:netWakeLock").acquire(10000L)
        }

        val headers = Headers.create().apply {
            add("User-Agent", UserAgentProvider.get())
        }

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
        // With the default of 2 this allows at most two attempts. A count of 0 or less skips the
        // loop and yields a failure with a null message.
        var attemptsLeft = retryCount
        var waitMs = 0L

        while (attemptsLeft > 0) {
            // The first pass waits 0 ms. Each retry waits 2000 ms.
            delay(waitMs)
            if (trackAttempts) {
                EventTracker.get().track("api_request", *urlPairs)
            }
            val response = withContext(Dispatchers.IO) {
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
            // An empty body or one that fails to parse counts as a failed attempt and is retried.
            if (response.isNotEmpty()) {
                val parsed = try {
                    JsonProvider.json.a(T::class.java).a(response)
                } catch (e: Exception) {
                    ErrorLogger.log("content", response, e)
                    null
                }
                if (parsed != null) {
                    res = Result.success(parsed)
                    break
                }
            }
            attemptsLeft--
            // Wait before retrying after an empty or unparsable response
            waitMs = 2000L
        }

        val result: Result<T> = res ?: run {
            if (!s.isNullOrEmpty()) {
                if (trackAttempts) {
                    val errorPairs = urlPairs.toMutableList()
                    errorPairs.add("result" to s)
                    EventTracker.get().track("api_request_error", *errorPairs.toTypedArray())
                }
            } else {
                if (trackAttempts) {
                    EventTracker.get().track("api_request_null", *urlPairs)
                }
            }
            // The exception message is the last raw response, or null when nothing came back.
            Result.failure(Exception(s))
        }

        // Runs once, after all attempts finish, whether the request succeeded or failed.
        RequestTracker.end(tag)

        if (result.isFailure) {
            val errorPairs = logParams.toMutableList()
            // Falls back to an empty string when the failure carries a null message.
            val message = result.exceptionOrNull()?.message ?: ""
            errorPairs.add("result" to message)
            AppServices.analytics().logEvent("api_request_error", *errorPairs.toTypedArray())
        }
        return result
    }
}
