package app.core

import android.content.Context
import android.content.Intent
import androidx.work.ForegroundInfo
import androidx.work.impl.foreground.SystemForegroundDispatcher
import androidx.work.impl.model.WorkGenerationalId

/** The intents that drive WorkManager's foreground service. */
object ForegroundIntents {
    /** Starts the foreground service for the work [id], showing [info]'s notification. */
    @JvmStatic
    fun createStartIntent(context: Context, id: WorkGenerationalId, info: ForegroundInfo): Intent =
        SystemForegroundDispatcher.createStartForegroundIntent(context, id, info)
}
