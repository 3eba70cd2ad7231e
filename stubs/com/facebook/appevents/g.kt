// Stands in for com.facebook.appevents.g, the R8-obfuscated form of the Facebook SDK's AppEventQueue (no served version holds this name).
package com.facebook.appevents

object g {
    /** Sends the queued app events now, for [reason]. */
    @JvmStatic
    fun d(reason: FlushReason) = AppEventQueue.flush(reason)
}
