/*
 * Keeps login-related references for a lifecycle and drops them when that lifecycle is destroyed.
 * onStateChanged reacts only to ON_DESTROY, which calls destroy to unregister the helper and null
 * its fields.
 */
package com.elteren.news.radar.ui.me.login

import com.facebook.internal.j
import com.google.firebase.auth.FirebaseAuth
import androidx.lifecycle.LifecycleOwner as FragmentArgs
import androidx.lifecycle.Lifecycle.Event as LifecycleEvent
import androidx.lifecycle.LifecycleEventObserver as LifecycleStateObserver
import app.core.Logger
import androidx.lifecycle.Lifecycle as ObservableLifecycle
import java.lang.ref.WeakReference

class FacebookLoginHelper(owner: ObservableLifecycle) : LifecycleStateObserver {

    /**
     * Weak, so the helper does not keep the lifecycle alive; if the lifecycle has been collected,
     * removeObserver is skipped.
     */
    private val ownerRef = WeakReference(owner)

    companion object {
        private const val TAG = "FacebookLoginHelper"
    }

    internal var facebookHelper: j? = null
    internal var firebaseAuth: FirebaseAuth? = null
    internal var activityRef: WeakReference<*>? = null

    override fun onStateChanged(source: FragmentArgs, event: LifecycleEvent) {
        if (event == LifecycleEvent.ON_DESTROY) {
            Logger.tree.tag(TAG)
            Logger.tree.d("Lifecycle DESTROY")
            destroy()
        }
    }

    private fun destroy() {
        Logger.tree.tag(TAG)
        Logger.tree.d("destroy")
        // 解除Lifecycle观察者注册
        ownerRef.get()?.removeObserver(this)
        // 清理资源
        firebaseAuth = null
        facebookHelper = null
        // clear() empties the reference but keeps the object, so activityRef stays non-null and
        // later get() calls return null.
        activityRef?.clear()
    }
}
