package app.core

import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/** Small helpers of the ad bidding and component code: a JSON POST and an executor dispatcher. */
object YR {

    /** What a request got back: [a] the HTTP status, [c] the headers and [d] the body bytes. */
    class HttpResult(@JvmField val a: Int, @JvmField val c: Map<String, String>, @JvmField val d: ByteArray?)

    /**
     * POSTs [body] as JSON to [url], waiting at most [timeoutMs] to connect and to read. Gives
     * null when the url is null or the request fails.
     */
    @JvmStatic
    fun B(timeoutMs: Int, url: String?, body: String): HttpResult? {
        if (url == null) {
            return null
        }
        var connection: HttpURLConnection? = null
        return try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = timeoutMs
            connection.readTimeout = timeoutMs
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
            val status = connection.responseCode
            val headers = HashMap<String, String>()
            for ((name, values) in connection.headerFields) {
                if (name != null && values != null && values.isNotEmpty()) {
                    headers[name] = values[0]
                }
            }
            val stream = if (status >= 400) connection.errorStream else connection.inputStream
            val bytes = stream?.use { it.readBytes() }
            HttpResult(status, headers, bytes)
        } catch (e: Exception) {
            null
        } finally {
            connection?.disconnect()
        }
    }

    /** [executor] as a coroutine dispatcher. */
    @JvmStatic
    fun q(executor: Executor): CoroutineDispatcher = executor.asCoroutineDispatcher()
}
