package app.core

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Logs the outcome of activating a pushed remote-config update under the AppRemoteConfig tag:
 * the updated keys when new values were activated, the failure when activation failed.
 */
class CompleteListener(private val configUpdate: ConfigUpdate, private val kind: Int) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        val logger = AppLogger.tag("AppRemoteConfig")
        if (!task.isSuccessful) {
            logger.error(task.exception)
        } else if (task.result == true) {
            logger.info("activated update: ${configUpdate.updatedKeys}")
        }
    }
}
