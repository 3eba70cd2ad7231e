/*
 * Ties a Coil view request to its view's attach state. On attach it calls back through the stored
 * request delegate; on detach it cancels through the delegate and removes the delegate and its
 * target as lifecycle observers. getOrCreateTarget returns the cached target only once after an
 * attach on the main thread; otherwise it cancels the pending job and creates a new target.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package app.core

import android.os.Looper
import android.view.View
import coil.request.ViewTargetRequestDelegate
import app.core.ViewTargetRequestFields.n
import app.core.ViewTargetRequestFields.u
import app.core.ViewTargetRequestFields.v
import app.core.ViewTargetRequestFields.w
import app.core.ViewTargetRequestFields.x_3

class ViewTargetAttachListener(val view: View) : View.OnAttachStateChangeListener {
    var attached = false
    var target: AdCallbackAdapter? = null
    var job: ActiveJob? = null
    var requestDelegate: ViewTargetRequestDelegate? = null

    @Synchronized
    fun getOrCreateTarget(): AdCallbackAdapter {
        val target = target
        // Reuse needs all three conditions, and clearing attached means a second call before the
        // next attach creates a fresh target.
        if (target != null && Looper.myLooper() == Looper.getMainLooper() && attached) {
            this.attached = false
            return target
        } else {
            job?.cancel(null)
            job = null
        }

        return AdCallbackAdapter(view).apply { this@ViewTargetAttachListener.target = this }
    }

    override fun onViewAttachedToWindow(view: View) {
        val requestDelegate = requestDelegate ?: return
        attached = true
        requestDelegate.n.imageCallback(requestDelegate.u)
    }

    override fun onViewDetachedFromWindow(view: View) {
        // 取消请求，并把目标和请求从生命周期的观察者中移除
        val requestDelegate = requestDelegate
        if (requestDelegate != null) {
            val lifecycle = requestDelegate.w
            requestDelegate.x_3.cancel(null)
            val target = requestDelegate.v
            if (target != null) {
                lifecycle.removeObserver(target)
            }
            lifecycle.removeObserver(requestDelegate)
        }
    }
}
