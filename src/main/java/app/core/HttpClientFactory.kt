package app.core

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * A plain HttpURLConnection client. [type] is the kind of caller the client serves (0 by
 * default); it is sent nowhere and only marks the client. [execute] sends a request and returns
 * the response (status, url, headers and body); an I/O failure is thrown as HttpRequestException.
 */
class HttpClientFactory {
    @JvmField
    var type: Int = 0

    @JvmField
    var connectTimeoutMs: Int = 15000

    @JvmField
    var readTimeoutMs: Int = 15000

    @Throws(HttpRequestException::class)
    fun execute(request: HttpRequest): AdLoader4? {
        var connection: HttpURLConnection? = null
        try {
            connection = URL(request.url).openConnection() as HttpURLConnection
            connection.connectTimeout = connectTimeoutMs
            connection.readTimeout = readTimeoutMs
            connection.requestMethod = request.methodName()
            request.contentType?.let { connection.setRequestProperty("Content-Type", it) }
            for ((name, value) in request.headers) {
                connection.setRequestProperty(name, value)
            }
            val body = request.body
            if (body != null && request.method != HttpRequest.GET) {
                connection.doOutput = true
                connection.setFixedLengthStreamingMode(body.size)
                connection.outputStream.use { it.write(body) }
            }
            val status = connection.responseCode
            // Error statuses carry their body on the error stream.
            val stream = if (status >= 400) connection.errorStream else connection.inputStream
            val bytes = stream?.use { input ->
                val out = ByteArrayOutputStream()
                input.copyTo(out)
                out.toByteArray()
            }
            return AdLoader4(connection, bytes)
        } catch (e: IOException) {
            throw HttpRequestException(e, null)
        } finally {
            connection?.disconnect()
        }
    }

    companion object {
        @JvmStatic
        fun create(): HttpClientFactory = HttpClientFactory()
    }
}
