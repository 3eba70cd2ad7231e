package app.core

import androidx.work.Logger

/** WorkManager's logger, as the network state tracker reaches it. */
object WorkLog {
    @JvmStatic
    fun instance(): Logger = Logger.get()
}
