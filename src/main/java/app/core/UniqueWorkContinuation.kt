package app.core

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest

/**
 * Unique work named [name] in the form AppStartupTask 4 builds it: [policy] is the ordinal of the
 * existing-work policy (0 replace, 1 keep, ...) and [parents] the count of parent chains (none
 * here). [enqueue] hands it to the real WorkManager.
 */
class UniqueWorkContinuation(
    val workManager: WorkManager,
    val name: String,
    val policy: Int,
    val requests: List<WorkRequest>,
    val parents: Int,
) {
    fun enqueue(): Operation {
        val periodic = requests.singleOrNull() as? PeriodicWorkRequest
        // A periodic request can only be unique work on its own, under the periodic policy with the
        // same ordinal.
        return if (periodic != null) {
            workManager.enqueueUniquePeriodicWork(name, ExistingPeriodicWorkPolicy.values()[policy], periodic)
        } else {
            workManager.enqueueUniqueWork(name, ExistingWorkPolicy.values()[policy], requests.map { it as OneTimeWorkRequest })
        }
    }
}
