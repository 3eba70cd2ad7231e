/*
 * Merges activity callbacks into one process-wide lifecycle by counting started and resumed
 * activities. The first start and the first resume move the registry forward. A pause is deferred
 * 700 ms, so a quick switch between activities does not show.
 */
package app.core

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * The whole process's lifecycle: started and resumed while any activity is, paused and stopped
 * a short while after the last one is.
 */
class ProcessLifecycle : LifecycleOwner {
    @JvmField
    val registry = LifecycleRegistry(this)

    @JvmField
    var startedCount = 0

    @JvmField
    var resumedCount = 0

    @JvmField
    var isPaused = true

    @JvmField
    var isStopped = true

    private val handler = Handler(Looper.getMainLooper())
    private val delayedPause = DispatchRunnable4(this, 17)

    override val lifecycle: Lifecycle
        get() = registry

    fun activityStarted() {
        startedCount++
        if (startedCount == 1 && isStopped) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
            isStopped = false
        }
    }

    fun activityResumed() {
        resumedCount++
        if (resumedCount == 1) {
            if (isPaused) {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                isPaused = false
            } else {
                // A resume within 700 ms of the last pause cancels the pending runnable, so the
                // registry stays resumed across the switch.
                handler.removeCallbacks(delayedPause)
            }
        }
    }

    fun activityPaused() {
        resumedCount--
        if (resumedCount == 0) handler.postDelayed(delayedPause, 700L)
    }

    fun activityStopped() {
        startedCount--
        if (startedCount == 0 && isPaused) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            isStopped = true
        }
    }
}
