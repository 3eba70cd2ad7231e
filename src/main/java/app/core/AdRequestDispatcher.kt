package app.core

import android.os.Handler
import android.os.Looper

/** Runs the ad requests on the main thread, one after another in the order they were dispatched. */
class AdRequestDispatcher private constructor() {

    private val handler = Handler(Looper.getMainLooper())

    /** Queues [task], the request of [placementId] in the app [appId]. */
    fun dispatch(appId: String?, placementId: String?, task: Runnable) {
        AdLog.debug("dispatch ad request app=$appId placement=$placementId")
        handler.post(task)
    }

    companion object {
        private val instance = AdRequestDispatcher()

        @JvmStatic
        fun getInstance(): AdRequestDispatcher = instance
    }
}
