package app.core

import android.os.Handler
import android.os.Looper

/** Runs posted work on the thread of [looper] (the main thread by default). */
class SchedulerImpl(looper: Looper = Looper.getMainLooper()) {
    private val handler = Handler(looper)

    fun post(runnable: Runnable): Boolean = handler.post(runnable)
}
