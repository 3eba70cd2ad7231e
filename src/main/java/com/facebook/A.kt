package com.facebook

import app.core.Ad
import app.core.AdError2

/**
 * An ad load with a timeout: [n] is set once the ad loaded, [u] once it failed; [i] reports a
 * failure (also the timeout) to [listener], once.
 */
open class A(private val listener: Listener?) {
    fun interface Listener {
        fun onError(ad: Ad, error: AdError2)
    }

    @JvmField
    @Volatile
    var n: Boolean = false

    @JvmField
    @Volatile
    var u: Boolean = false

    open fun i(ad: Ad, error: AdError2) {
        synchronized(this) {
            if (n || u) return
            u = true
        }
        listener?.onError(ad, error)
    }
}
