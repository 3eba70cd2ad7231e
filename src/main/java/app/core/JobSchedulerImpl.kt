package app.core

import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.TransportRuntime

/** Sends the stored events of a transport context through the data transport runtime. */
class JobSchedulerImpl private constructor() {

    @JvmField
    val scheduler = Scheduler()

    class Scheduler {
        /** Uploads [context]'s events now, as attempt [attemptNumber]. */
        fun schedule(context: TransportContext, attemptNumber: Int) {
            TransportRuntime.getInstance().uploader.upload(context, attemptNumber) {}
        }
    }

    companion object {
        private val INSTANCE = JobSchedulerImpl()

        @JvmStatic
        fun getInstance(): JobSchedulerImpl = INSTANCE
    }
}
