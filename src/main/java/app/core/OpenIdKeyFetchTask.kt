package app.core

import kotlin.jvm.internal.Ref
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.Lock

/**
 * Reads the OpenID key set at [url] and stores the key under [kid] in [result] (null when absent
 * or on failure), then signals [condition] under [lock].
 */
class OpenIdKeyFetchTask(
    private val url: URL,
    private val result: Ref.ObjectRef<String?>,
    private val kid: String,
    private val lock: Lock,
    private val condition: Condition,
) : Runnable {
    override fun run() {
        val connection = url.openConnection() as HttpURLConnection
        try {
            val body = connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            result.element = JSONObject(body).optString(kid).ifEmpty { null }
        } catch (e: Exception) {
            result.element = null
        } finally {
            connection.disconnect()
            lock.lock()
            try {
                condition.signal()
            } finally {
                lock.unlock()
            }
        }
    }
}
