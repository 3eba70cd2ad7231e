/*
 * Times API requests by key: start records the elapsed-realtime clock and logs the params, end
 * removes that record and logs the milliseconds since; the remaining methods forward to one of the
 * two.
 */
package app.core

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap

/** Logs each API request when it starts and, with the time it took, when it ends. */
object RequestLogger {
    /**
     * One start time per key; a repeated start with the same key overwrites the earlier one.
     */
    private val started = ConcurrentHashMap<String, Long>()

    @JvmStatic
    fun start(key: String, params: Map<String, Any?>?) {
        started[key] = SystemClock.elapsedRealtime()
        CallbackRegistry.listenerHub.tag("NetManager").debug("start $key params=$params")
    }

    @JvmStatic
    fun end(key: String) {
        // An end with no recorded start, or a second end for the same key, logs nothing; start at
        // 1000 and end at 1250 logs 250 ms.
        val start = started.remove(key) ?: return
        CallbackRegistry.listenerHub.tag("NetManager").debug("end $key in ${SystemClock.elapsedRealtime() - start} ms")
    }

    @JvmStatic
    fun logRequest(key: String, params: Map<String, Any?>?) = start(key, params)
    @JvmStatic
    fun finish(key: String) = end(key)
    @JvmStatic
    fun log(key: String) = end(key)
    @JvmStatic
    fun logCompleted(key: String) = end(key)
    @JvmStatic
    fun release(key: String) = end(key)
    @JvmStatic
    fun onRequestFinished(key: String) = end(key)
}
