/*
 * Builds and runs a blocking HTTP GET: callers set url, queryParams and headers (header skips null
 * values), then execute encodes the query through fullUrl, opens the connection with 10-second
 * timeouts and reads the body as UTF-8 text, from the error stream when the status is 400 or more.
 */
package app.core

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * An HTTP GET of [url] with [queryParams] appended and [headers] sent; [execute] runs it on the
 * calling thread.
 */
class HttpGetRequest {
    var url: String = ""
    var queryParams: Map<String, String> = emptyMap()
    var headers: HashMap<String, String> = HashMap()

    fun header(name: String, value: String?): HttpGetRequest {
        if (value != null) headers[name] = value
        return this
    }

    /** The URL with the query parameters, each name and value URL-encoded. */
    fun fullUrl(): String {
        if (queryParams.isEmpty()) return url
        val query = queryParams.entries.joinToString("&") { (name, value) ->
            URLEncoder.encode(name, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8")
        }
        // A url that already holds a query, such as "a?x=1" with y=2, becomes "a?x=1&y=2";
        // otherwise "?" starts the query.
        return if (url.contains('?')) "$url&$query" else "$url?$query"
    }

    @Throws(IOException::class)
    fun execute(): HttpGetResponse {
        val connection = URL(fullUrl()).openConnection() as HttpURLConnection
        try {
            connection.readTimeout = TIMEOUT_MS
            connection.connectTimeout = TIMEOUT_MS
            connection.requestMethod = "GET"
            for ((name, value) in headers) connection.addRequestProperty(name, value)
            connection.connect()
            val code = connection.responseCode
            val stream = if (code >= 400) connection.errorStream else connection.inputStream
            val body = stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }
            return HttpGetResponse(code, body)
        } finally {
            // Runs whether the read succeeds or throws, so the connection is always released.
            connection.disconnect()
        }
    }

    private companion object {
        const val TIMEOUT_MS = 10_000
    }
}
