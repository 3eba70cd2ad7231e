/*
 * Lifecycle observer whose two private handlers are bound by @OnLifecycleEvent to ON_STOP and
 * ON_START of any lifecycle it is added to.
 */
package com.lanbelor.ads.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.LifecycleObserver

class ActivityLifeAwareObserver : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onAppBackground() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onAppForeground() {
    }
}
