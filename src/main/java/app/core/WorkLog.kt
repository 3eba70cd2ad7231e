package app.core

import androidx.work.Logger

/** The background-work logger, under the name the work scheduling code uses. */
object WorkLog {
    @JvmStatic
    fun get(): Logger = Logger.get()
}
