/*
 * Holds the Firebase auth instance and activity used for loading the user, and reacts to a user
 * reload. A successful reload loads the user in a coroutine scoped to the activity; a failed one
 * calls signIn. Like the other login helpers, it observes a lifecycle and, on ON_DESTROY,
 * unregisters itself and drops its references, after which loadUser does nothing.
 */
package com.elteren.news.radar.ui.me.login

import com.google.firebase.auth.FirebaseAuth
import com.elteren.news.radar.base.BaseActivity
import app.core.CoroutineLauncher
import androidx.lifecycle.LifecycleOwner as FragmentArgs
import androidx.lifecycle.Lifecycle.Event as LifecycleEvent
import app.core.LifecycleScopes
import androidx.lifecycle.LifecycleEventObserver as LifecycleStateObserver
import app.core.Logger
import androidx.lifecycle.Lifecycle as ObservableLifecycle
import java.lang.ref.WeakReference

class FirebaseUserHelper(owner: ObservableLifecycle) : LifecycleStateObserver {

    private val ownerRef = WeakReference(owner)

    companion object {
        private const val TAG = "FirebaseUserHelper"
    }

    internal var firebaseAuth: FirebaseAuth? = null
    internal var activityRef: WeakReference<BaseActivity>? = null

    fun loadUser() {
        // Does nothing if activityRef was never set or if its activity has been collected or
        // cleared.
        activityRef?.get()?.let { baseActivity ->
            CoroutineLauncher.launch(LifecycleScopes.scopeOf(baseActivity), null, {
            }, 3)
        }
    }

    /**
     * 清理资源并解除Lifecycle引用
     */
    private fun destroy() {
        Logger.tree.tag(TAG)
        Logger.tree.d("destroy")
        // 解除Lifecycle观察者注册
        ownerRef.get()?.removeObserver(this)
        // 清理其他资源
        firebaseAuth = null
        // Only the referent is cleared; the WeakReference object itself stays assigned.
        activityRef?.clear()
    }

    // ==================== Lifecycle回调 ====================
    override fun onStateChanged(source: FragmentArgs, event: LifecycleEvent) {
        if (event == LifecycleEvent.ON_DESTROY) {
            Logger.tree.tag(TAG)
            Logger.tree.d("Lifecycle DESTROY")
            destroy()
        }
    }

    /**
     * A thin alias for firebaseAuth, so a value set here is also nulled by destroy.
     */
    internal var auth: FirebaseAuth?
        get() = firebaseAuth
        set(value) {
            firebaseAuth = value
        }

    /** The lifecycle this helper observes, while it is alive. */
    internal val lifecycleRef: WeakReference<ObservableLifecycle>
        get() = ownerRef

    /** A reload that failed signs in again; one that worked loads the user. */
    fun onUserReloaded(task: com.google.android.gms.tasks.Task<Void>) {
        if (task.isSuccessful) loadUser() else signIn()
    }

    /** Starts the app's login, which fetches the user again. */
    fun signIn() {
        app.core.Analytics.prepare()
    }
}
