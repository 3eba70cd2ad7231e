// Stands in for com.facebook.internal.f, an R8 short name (in no served version) that the app uses as a broadcast receiver telling its owner that a watched broadcast came.
package com.facebook.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Runs [owner] (a Runnable) on every broadcast it receives; [kind] is the caller's variant. */
class f(@JvmField val owner: Any?, @JvmField val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        (owner as? Runnable)?.run()
    }
}
