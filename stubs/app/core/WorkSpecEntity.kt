// Stand-in for WorkManager's work-spec row model and its column converters, as the WorkSpec table adapter reads them.
package app.core

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.impl.model.WorkTypeConverters

/**
 * Unlike WorkManager's WorkSpec, whose id and workerClassName cannot be null, this stub lets both
 * be null.
 */
class WorkSpecEntity(
    val id: String?,
    var state: WorkInfo.State = WorkInfo.State.ENQUEUED,
    val workerClassName: String? = null,
    val inputMergerClassName: String? = null,
    var input: Data = Data.EMPTY,
    var output: Data = Data.EMPTY,
    var initialDelay: Long = 0L,
    var intervalDuration: Long = 0L,
    var flexDuration: Long = 0L,
    var constraints: WorkConstraintsEntity? = null,
    var runAttemptCount: Int = 0,
    var backoffPolicy: BackoffPolicy = BackoffPolicy.EXPONENTIAL,
    var backoffDelayDuration: Long = 30_000L,
    var lastEnqueueTime: Long = 0L,
    var minimumRetentionDuration: Long = 0L,
    var scheduleRequestedAt: Long = -1L,
    var runInForeground: Boolean = false,
    var outOfQuotaPolicy: OutOfQuotaPolicy = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST,
    var periodCount: Long = 0L,
    var generation: Int = 0
)

class WorkConstraintsEntity(
    var requiredNetworkType: NetworkType = NetworkType.NOT_REQUIRED,
    var requiresCharging: Boolean = false,
    var requiresDeviceIdle: Boolean = false,
    var requiresBatteryNotLow: Boolean = false,
    var requiresStorageNotLow: Boolean = false,
    var triggerContentUpdateDelay: Long = -1L,
    var triggerMaxContentDelay: Long = -1L,
    var contentUriTriggers: Set<Constraints.ContentUriTrigger> = emptySet()
)

object WorkConverters {
    fun stateToInt(state: WorkInfo.State): Int = WorkTypeConverters.stateToInt(state)

    fun networkTypeToInt(type: NetworkType): Int = WorkTypeConverters.networkTypeToInt(type)

    fun contentUriTriggersToBytes(triggers: Set<Constraints.ContentUriTrigger>): ByteArray? =
        WorkTypeConverters.setOfTriggersToByteArray(triggers)
}

object DataConverters {
    fun toByteArray(data: Data?): ByteArray? = data?.toByteArray()
}
