package app.core

import androidx.work.Logger

/** WorkManager's logger, under the name the work scheduling code and the network state tracker use. */
object WorkLog {
    @JvmStatic
    fun get(): Logger = Logger.get()

    @JvmStatic
    fun instance(): Logger = Logger.get()
}
