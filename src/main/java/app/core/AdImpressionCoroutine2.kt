/*
 * Waits a remotely configured delay, 5000 ms unless the config value has type 2 (then its long
 * value is used), then reports through the owner's reportUac3 unless the shared state flag is
 * already set.
 */
package app.core

import app.core.ImpressionState as AdHelper
import java.util.concurrent.atomic.AtomicBoolean

class AdImpressionCoroutine2(private val adApiProvider: AdHelper, private val jwsMetaFactory: AdController2) {
    suspend fun run() {
        RemoteConfigHelper.init()
        val value = RemoteConfigHelper.getConfig().getValue("lib_ad_value_timeout")
        var timeout = 5000L
        if (value.type == 2) {
            timeout = value.asLong()
        }

        DelayHelper.delay(timeout)
        val hasRunUac3 = adApiProvider.state as AtomicBoolean
        AdLog.d("onAdImpression , delay over, hasRunUac3: " + hasRunUac3.get())
        // getAndSet(true) checks and marks the flag in one atomic step, so runs sharing it report
        // at most once.
        if (!hasRunUac3.getAndSet(true)) {
            (adApiProvider.owner as AdValueReporter).reportUac3(jwsMetaFactory)
        }
    }
}
