package com.lanbelor.ads.utils

import androidx.lifecycle.Lifecycle.Event as lU
import androidx.lifecycle.OnLifecycleEvent as mc0
import androidx.lifecycle.LifecycleObserver as yU

class ActivityLifeAwareObserver : yU {
    /**
     * Bound by its annotation to the ON_STOP lifecycle event; nothing calls it directly.
     */
    @mc0(lU.ON_STOP)
    private fun onAppBackground() {
    }

    @mc0(lU.ON_START)
    private fun onAppForeground() {
    }
}
