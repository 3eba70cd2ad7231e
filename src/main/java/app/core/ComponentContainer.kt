package app.core

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Records ad impressions: each tracked view's item is recorded once the view has been at least
 * its minimum percent on screen for a second. [state] finds which views are visible; views seen
 * visible wait in [pendingViews] and are polled every 250 ms by [checkTask].
 */
class ComponentContainer(context: Context, val kind: Int) {
    /** Each tracked view and the item whose impression it records. */
    val callbacks: WeakHashMap<View, TrackedItem> = WeakHashMap()

    /** Views seen visible, waiting for their impression to count. */
    val pendingViews: WeakHashMap<View, ViewSnapshot> = WeakHashMap()

    val state: VisibilityState = VisibilityState(context)

    val poller: Poller = Poller()

    val tracked: WeakHashMap<View, TrackedItem> get() = callbacks

    val pending: WeakHashMap<View, ViewSnapshot> get() = pendingViews

    val handler: Handler get() = poller.pollHandler

    /** Records the impressions of views visible long enough; reposts itself while any is pending. */
    val checkTask: DispatchTask2 = DispatchTask2(this)

    init {
        state.listener = { visible, invisible -> TaggedCallback(this, kind).onVisibilityChanged(visible, invisible) }
    }

    /** Stops tracking [view] before it is tracked again. */
    fun prepare(view: View) = untrack(view)

    /** Tracks [view], whose impression [callback] records. */
    fun attach(view: View, callback: TrackedItem) {
        if (callbacks[view] === callback) return
        prepare(view)
        callbacks[view] = callback
        state.schedule(view, 50)
    }

    fun untrack(view: View) {
        callbacks.remove(view)
        pendingViews.remove(view)
        state.trackedViews.remove(view)
    }

    class Poller {
        val pollHandler: Handler = Handler(Looper.getMainLooper())
    }

    /**
     * Checks, 100 ms after a layout or scroll change, which tracked views are at least their
     * minimum percent on screen, and tells [listener] the visible and the invisible ones.
     */
    class VisibilityState(context: Context) {
        /** Each view and the percent of it that must be on screen to count as visible. */
        val trackedViews: WeakHashMap<View, Int> = WeakHashMap()
        val visibilityHandler: Handler = Handler(Looper.getMainLooper())
        var isScheduled = false
        var listener: ((ArrayList<View>, ArrayList<View>) -> Unit)? = null

        private var rootObserver: WeakReference<ViewTreeObserver>? = null
        private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
            scheduleCheck()
            true
        }
        private val checkRunnable = Runnable {
            isScheduled = false
            val visible = ArrayList<View>()
            val invisible = ArrayList<View>()
            for ((view, minPercent) in trackedViews) {
                if (view != null && isVisible(view, minPercent)) visible.add(view) else if (view != null) invisible.add(view)
            }
            listener?.invoke(visible, invisible)
        }

        init {
            val activity = context as? android.app.Activity
            val root = activity?.window?.decorView
            if (root != null) {
                val observer = root.viewTreeObserver
                if (observer.isAlive) {
                    rootObserver = WeakReference(observer)
                    observer.addOnPreDrawListener(preDrawListener)
                }
            }
        }

        /** Tracks [view] as visible once [minPercent] percent of it is on screen. */
        fun schedule(view: View, minPercent: Int) {
            trackedViews[view] = minPercent
            // Without an activity window to watch, the view's own tree triggers the checks.
            if (rootObserver == null) {
                val observer = view.viewTreeObserver
                if (observer.isAlive) {
                    rootObserver = WeakReference(observer)
                    observer.addOnPreDrawListener(preDrawListener)
                }
            }
            scheduleCheck()
        }

        fun scheduleCheck() {
            if (isScheduled) return
            isScheduled = true
            visibilityHandler.postDelayed(checkRunnable, 100L)
        }

        fun release() {
            trackedViews.clear()
            visibilityHandler.removeMessages(0)
            isScheduled = false
            val observer = rootObserver?.get()
            if (observer != null && observer.isAlive) observer.removeOnPreDrawListener(preDrawListener)
            rootObserver = null
            listener = null
        }

        private fun isVisible(view: View, minPercent: Int): Boolean {
            if (!view.isShown || view.parent == null) return false
            val rect = Rect()
            if (!view.getGlobalVisibleRect(rect)) return false
            val total = view.width.toLong() * view.height
            if (total <= 0) return false
            val shown = rect.width().toLong() * rect.height()
            return shown * 100 >= minPercent * total
        }
    }
}
