package app.core

import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.PeriodicWorkRequest
import java.util.concurrent.TimeUnit

/**
 * A periodic work request in the form AppStartupTask 4 builds it: the caller sets the interval and
 * flex on [workSpec] itself (clamped to WorkManager's minimums), then [build] makes the real
 * androidx PeriodicWorkRequest from them.
 */
class PeriodicRequestBuilder(private val workerClass: Class<out ListenableWorker>) {
    @JvmField
    val workSpec = WorkSpecification()
    private var initialDelayMillis = 0L
    private var inputData: Data? = null
    private val tags = LinkedHashSet<String>()

    fun setInitialDelay(delayMillis: Long): PeriodicRequestBuilder {
        initialDelayMillis = delayMillis
        return this
    }

    fun setInputData(data: Data): PeriodicRequestBuilder {
        inputData = data
        return this
    }

    fun addTag(tag: String): PeriodicRequestBuilder {
        tags.add(tag)
        return this
    }

    fun build(): PeriodicWorkRequest {
        val builder = PeriodicWorkRequest.Builder(
            workerClass,
            workSpec.intervalDuration,
            TimeUnit.MILLISECONDS,
            workSpec.flexDuration,
            TimeUnit.MILLISECONDS
        ).setInitialDelay(initialDelayMillis, TimeUnit.MILLISECONDS)
        inputData?.let { builder.setInputData(it) }
        for (tag in tags) {
            builder.addTag(tag)
        }
        return builder.build()
    }
}

/** The interval and flex, in milliseconds, of a request that [PeriodicRequestBuilder] builds. */
class WorkSpecification {
    @JvmField
    var intervalDuration = PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS

    @JvmField
    var flexDuration = PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS

    companion object {
        /** The log tag of warnings about clamped durations. */
        const val TAG = "WM-WorkSpec"
    }
}
