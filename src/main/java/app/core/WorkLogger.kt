/*
 * Sends the background-work runner's messages to the Android log at debug, info, warn or error
 * level under a tag the caller gives; logger() and get() both hand out the one shared TagLogger.
 */
package app.core

import android.util.Log

/** The log of the background-work runner: messages under a tag, to the Android log. */
object WorkLogger {
    class TagLogger {
        fun debug(tag: String, message: String) {
            Log.d(tag, message)
        }

        fun info(tag: String, message: String) {
            Log.i(tag, message)
        }

        fun warn(tag: String, message: String) {
            Log.w(tag, message)
        }

        fun error(tag: String, message: String, error: Throwable? = null) {
            Log.e(tag, message, error)
        }

        /**
         * Logs at debug level, the same as debug.
         */
        fun log(tag: String, message: String) = debug(tag, message)

        /**
         * A null error is passed on to Log.e as it is.
         */
        fun logError(tag: String, message: String, error: Throwable?) = error(tag, message, error)
    }

    private val logger = TagLogger()

    @JvmStatic
    fun logger(): TagLogger = logger

    @JvmStatic
    fun get(): TagLogger = logger
}
