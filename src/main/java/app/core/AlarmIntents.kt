/*
 * Writes a workSpec id and its generation into an Intent under two extra keys, so a system-alarm
 * command can name one work generation.
 */
package app.core

import android.content.Intent
import androidx.work.Logger
import androidx.work.impl.model.WorkGenerationalId

/**
 * The extras WorkManager's system-alarm commands carry to name one work generation.
 */
object AlarmIntents {
    @JvmField
    val TAG: String = Logger.tagWithPrefix("CommandHandler")

    const val KEY_WORKSPEC_ID = "KEY_WORKSPEC_ID"
    const val KEY_WORKSPEC_GENERATION = "KEY_WORKSPEC_GENERATION"

    /**
     * Returns the same intent, so calls can be chained.
     */
    @JvmStatic
    fun writeWorkId(intent: Intent, id: WorkGenerationalId): Intent =
        intent.putExtra(KEY_WORKSPEC_ID, id.workSpecId)
            .putExtra(KEY_WORKSPEC_GENERATION, id.generation)
}
