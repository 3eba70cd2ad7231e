/*
 * Reacts to every global layout pass of a view tree by running a check on the main thread, and
 * holds the activity only weakly so the watcher does not keep it alive. Each entry point first
 * asks CrashShieldGuard whether this class or instance is shielded and returns quietly if so. Any
 * error thrown is reported to the guard instead of propagating.
 */
package app.core

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class LayoutWatcher(activity: Activity) : ViewTreeObserver.OnGlobalLayoutListener {
    val activityRef = WeakReference(activity)
    val handler = Handler(Looper.getMainLooper())
    val scheduled = AtomicBoolean(false)

    companion object {
        @JvmField
        val cache = HashMap<Any, Any>()

        @JvmStatic
        fun getCache(): HashMap<Any, Any>? {
            if (CrashShieldGuard.isShielded(LayoutWatcher::class.java)) return null
            try {
                return LayoutWatcher.cache
            } catch (th: Throwable) {
                CrashShieldGuard.handleException(LayoutWatcher::class.java, th)
                return null
            }
        }
    }

    // Runs the check directly on the main thread, otherwise posts it there
    fun scheduleCheck() {
        if (CrashShieldGuard.isShielded(this)) return
        try {
            val runnable = TaskRunnable2(this, 2)
            // On the main thread the check runs synchronously inside the layout callback; from any
            // other thread it is posted to the main looper.
            if (Thread.currentThread() == Looper.getMainLooper().thread) {
                runnable.run()
                return
            } else {
                this.handler.post(runnable)
                return
            }
        } catch (th: Throwable) {
            CrashShieldGuard.handleException(this, th)
        }
    }

    override fun onGlobalLayout() {
        if (CrashShieldGuard.isShielded(this)) return
        try {
            scheduleCheck()
        } catch (th: Throwable) {
            CrashShieldGuard.handleException(this, th)
        }
    }
}
