package app.core

import android.os.StrictMode

/** How a worker thread is set up before its task runs: its [priority] and StrictMode [policy]. */
class ThreadTask(@JvmField val priority: Int, @JvmField val policy: StrictMode.ThreadPolicy?)

/** Work that gives a result, run on a background thread for a Play services task. */
interface LoadTask {
    fun execute(): Any?
}

/** Why a load failed, as the error listeners are given it. */
typealias LoadFailure = AdError2
