package app.core

import android.util.Log

/** Checks that work runs on the threads meant for it; a wrong thread is logged, not fatal. */
class WorkerThreads {
    companion object {
        @JvmStatic
        fun check(condition: () -> Boolean, message: () -> String) {
            if (!condition()) {
                Log.w("WorkerThreads", message())
            }
        }
    }
}
