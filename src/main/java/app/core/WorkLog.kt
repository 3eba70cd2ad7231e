package app.core

import androidx.work.Logger

/** The background-work logger, under the name the work scheduling code uses. */
object WorkLog {
    @JvmStatic
    fun get(): Logger = Logger.get()
/** WorkManager's logger, as the network state tracker reaches it. */
object WorkLog {
    @JvmStatic
    fun instance(): Logger = Logger.get()
}
