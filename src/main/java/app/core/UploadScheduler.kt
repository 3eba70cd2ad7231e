package app.core

import java.util.concurrent.Executor

/**
 * Stores each event a transport is given, then asks [workScheduler] for an upload of its
 * transport context.
 */
class UploadScheduler(
    @JvmField val executor: Executor,
    @JvmField val eventStore: SqlEventStore,
    @JvmField val workScheduler: WorkScheduler,
) {
    /** Schedules the upload of a transport context's events. */
    fun interface WorkScheduler {
        fun schedule(transport: TransportInfo, attemptNumber: Int, force: Boolean)
    }

    /** Stores [event] for [transport] on the executor and schedules its upload. */
    fun schedule(transport: TransportInfo, event: EventRecord) {
        executor.execute {
            TaskResultHandler2(this, transport, event, 0).execute()
        }
    }
}
