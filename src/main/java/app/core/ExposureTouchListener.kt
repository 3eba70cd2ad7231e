/*
 * Reports a click to the exposure mapping when a touch ends with ACTION_UP, provided both views
 * still exist. It then forwards every event to the host's earlier touch listener. Weak references
 * mean the listener does not keep either view from being garbage collected.
 */
package app.core

import android.view.MotionEvent
import android.view.View
import java.lang.ref.WeakReference

/**
 * 曝光的触摸监听
 */
class ExposureTouchListener(
    private val mapping: ExposureMapping,
    rootView: View,
    hostView: View
) :
    View.OnTouchListener {
    private val enabled = true

    /**
     * Read once at construction; later changes to the host's touch listener are not seen.
     */
    private val originalListener = hostView.getTouchListener()
    private val hostRef = WeakReference(hostView)
    private val rootRef = WeakReference(rootView)
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        val root = rootRef.get()
        val host = hostRef.get()
        if (root != null && host != null && motionEvent.action == MotionEvent.ACTION_UP) {
            mapping.reportClick(root, host)
        }
        // Returns true only when the earlier listener exists and consumes the event; with no
        // earlier listener it is false.
        return (originalListener?.onTouch(view, motionEvent)==true)
    }
}
