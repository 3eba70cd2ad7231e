package com.lanbelor.ads.utils

import app.core.lU
import app.core.mc0
import app.core.yU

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
