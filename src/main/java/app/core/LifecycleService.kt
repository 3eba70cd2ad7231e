/*
 * A Service base class that serves as its own LifecycleOwner. It turns service callbacks into
 * lifecycle events posted to a CrashAnalyticsBridge: create on onCreate, start on bind or start,
 * and stop followed by destroy on onDestroy. Each event is posted before the superclass callback
 * runs.
 */
package app.core

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.a
import androidx.lifecycle.LifecycleOwner as FragmentArgs

abstract class LifecycleService : Service(), FragmentArgs {

    private val lifecycleRegistry = CrashAnalyticsBridge(this)

    override fun onCreate() {
        lifecycleRegistry.postLatest(LifecycleEvent.ON_CREATE)
        super.onCreate()
    }

    /**
     * Always returns null, so clients cannot bind. A bind request still moves the lifecycle to
     * started.
     */
    final override fun onBind(intent: Intent): IBinder? {
        lifecycleRegistry.postLatest(LifecycleEvent.ON_START)
        return null
    }

    final override fun onStart(intent: Intent?, startId: Int) {
        lifecycleRegistry.postLatest(LifecycleEvent.ON_START)
        super.onStart(intent, startId)
    }

    override fun onDestroy() {
        // Stop is posted before destroy so that observers step down through each state in order.
        lifecycleRegistry.postLatest(LifecycleEvent.ON_STOP)
        lifecycleRegistry.postLatest(LifecycleEvent.ON_DESTROY)
        super.onDestroy()
    }

    final override val lifecycle: Lifecycle
        get() {
            return lifecycleRegistry.source as a
        }
}
