/*
 * Each public method names one java.util.logging level and calls write, which checks that level
 * against logger and turns it into the matching android.util.Log priority. The logger only gates
 * by level: write asks it isLoggable and never publishes through it.
 */
package app.core

import android.util.Log
import java.util.logging.Level
import java.util.logging.Logger

/**
 * The ad SDK's log. Messages go to logcat under the tag "AmberAdSdk" when the level of [logger]
 * lets them through; the SDK sets that level at init (everything in test mode or when the app asks
 * for logs, nothing otherwise). Until then nothing is logged.
 */
object AdLog {
    private const val TAG = "AmberAdSdk"

    @JvmField
    val logger: Logger = Logger.getLogger(TAG).apply {
        level = Level.OFF
        useParentHandlers = false
    }

    /**
     * verbose and trace both use FINEST, which ends in Log.v.
     */
    @JvmStatic
    @JvmOverloads
    fun verbose(msg: String?, t: Throwable? = null) = write(Level.FINEST, msg, t)

    @JvmStatic
    @JvmOverloads
    fun trace(msg: String?, t: Throwable? = null) = write(Level.FINEST, msg, t)

    /**
     * debug, d and a all use FINE, which ends in Log.d.
     */
    @JvmStatic
    @JvmOverloads
    fun debug(msg: String?, t: Throwable? = null) = write(Level.FINE, msg, t)

    @JvmStatic
    @JvmOverloads
    fun d(msg: String?, t: Throwable? = null) = write(Level.FINE, msg, t)

    @JvmStatic
    @JvmOverloads
    fun a(msg: String?, t: Throwable? = null) = write(Level.FINE, msg, t)

    /**
     * info, i and log all use INFO, which ends in Log.i.
     */
    @JvmStatic
    @JvmOverloads
    fun info(msg: String?, t: Throwable? = null) = write(Level.INFO, msg, t)

    @JvmStatic
    @JvmOverloads
    fun i(msg: String?, t: Throwable? = null) = write(Level.INFO, msg, t)

    @JvmStatic
    @JvmOverloads
    fun log(msg: String?, t: Throwable? = null) = write(Level.INFO, msg, t)

    @JvmStatic
    @JvmOverloads
    fun warn(msg: String?, t: Throwable? = null) = write(Level.WARNING, msg, t)

    /**
     * error, e, logError and exception all use SEVERE, which ends in Log.e.
     */
    @JvmStatic
    @JvmOverloads
    fun error(msg: String?, t: Throwable? = null) = write(Level.SEVERE, msg, t)

    @JvmStatic
    @JvmOverloads
    fun e(msg: String?, t: Throwable? = null) = write(Level.SEVERE, msg, t)

    @JvmStatic
    @JvmOverloads
    fun logError(msg: String?, t: Throwable? = null) = write(Level.SEVERE, msg, t)

    @JvmStatic
    @JvmOverloads
    fun exception(msg: String?, t: Throwable? = null) = write(Level.SEVERE, msg, t)

    private fun write(level: Level, msg: String?, t: Throwable?) {
        if (!logger.isLoggable(level)) {
            return
        }
        val text = msg ?: "null"
        // The checks run from the highest level down, so the first threshold reached picks the
        // call. For example, FINE is 500: it is below INFO's 800 but at least FINE's 500, so it
        // goes to Log.d. FINEST is 300, below every threshold, so it falls to Log.v.
        when {
            level.intValue() >= Level.SEVERE.intValue() -> Log.e(TAG, text, t)
            level.intValue() >= Level.WARNING.intValue() -> Log.w(TAG, text, t)
            level.intValue() >= Level.INFO.intValue() -> Log.i(TAG, text, t)
            level.intValue() >= Level.FINE.intValue() -> Log.d(TAG, text, t)
            else -> Log.v(TAG, text, t)
        }
    }
}
