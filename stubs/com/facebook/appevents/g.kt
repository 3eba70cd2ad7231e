// Stands in for com.facebook.appevents.g, the R8-obfuscated form of the Facebook SDK's AppEventQueue, which the SDK keeps internal (no served version holds this name).
package com.facebook.appevents

import com.facebook.FacebookSdk

object g {
    /** Sends the queued app events now; the SDK's one queue is flushed through a logger, whatever the [reason]. */
    @JvmStatic
    fun d(reason: o) {
        AppEventsLogger.newLogger(FacebookSdk.getApplicationContext()).flush()
    }
}
