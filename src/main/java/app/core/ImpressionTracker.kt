package app.core

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

/**
 * Watches views on screen and tells each view's callback once it has been visible enough for long
 * enough. A check runs shortly after tracking starts and again after each visibility pass while
 * views are tracked; the pass itself is done by a DelegatingHolder2 listener.
 */
class ImpressionTracker(context: Context, @JvmField val kind: Int) {

    @JvmField
    val trackedViews = WeakHashMap<View, TrackingInfo>()

    @JvmField
    val impressions = WeakHashMap<View, ViewImpression>()

    private val handler = Handler(Looper.getMainLooper())

    private val listener: VisibilityListener = DelegatingHolder2(this, 25)

    private var checkScheduled = false

    private val checkRunnable = Runnable {
        checkScheduled = false
        runCheck()
    }

    /** Starts tracking [view]; a view tracked again gets the new callback and starts over. */
    fun track(view: View, callback: ImpressionCallback) {
        if (trackedViews[view]?.callback === callback) {
            return
        }
        stopTracking(view)
        trackedViews[view] = TrackingInfo(callback, MIN_VISIBLE_PERCENT, MIN_VISIBLE_MILLIS)
        scheduleVisibilityCheck()
    }

    fun stopTracking(view: View) {
        trackedViews.remove(view)
        impressions.remove(view)
    }

    /** One check at a time is pending; nothing is scheduled when no view is tracked. */
    fun scheduleVisibilityCheck() {
        if (checkScheduled || trackedViews.isEmpty()) {
            return
        }
        checkScheduled = true
        handler.postDelayed(checkRunnable, CHECK_DELAY_MILLIS)
    }

    private fun runCheck() {
        val now = SystemClock.uptimeMillis()
        for ((view, impression) in ArrayList(impressions.entries)) {
            if (impression.isDue(now)) {
                impression.info.callback.onImpression(view)
                stopTracking(view)
            }
        }
        val visible = ArrayList<View>()
        val invisible = ArrayList<View>()
        for ((view, info) in trackedViews) {
            if (isVisible(view, info.minVisiblePercent)) visible.add(view) else invisible.add(view)
        }
        if (visible.isEmpty() && invisible.isEmpty()) {
            return
        }
        listener.onVisibilityChanged(visible, invisible)
    }

    private fun isVisible(view: View, minPercent: Int): Boolean {
        if (view.visibility != View.VISIBLE || view.parent == null || !view.isShown) {
            return false
        }
        val rect = Rect()
        if (!view.getGlobalVisibleRect(rect)) {
            return false
        }
        val visibleArea = rect.width().toLong() * rect.height()
        val totalArea = view.width.toLong() * view.height
        return totalArea > 0 && visibleArea * 100 >= minPercent * totalArea
    }

    companion object {
        const val MIN_VISIBLE_PERCENT = 50
        const val MIN_VISIBLE_MILLIS = 1000L
        const val CHECK_DELAY_MILLIS = 100L
    }
}
