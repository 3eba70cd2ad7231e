/*
 * Reports an ad impression once, after a delay. It waits for the remote-config timeout, or for
 * 5000 ms when that value does not come from source 2.
 */
package app.core

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay

class AdImpressionCoroutine(
    val adHolder: ImpressionState,
    val adItem: AdUnit
) {
    suspend fun run() {
        VolleyUtils.initRemoteConfig()
        val timeoutValue = VolleyUtils.remoteConfig().getValue("lib_ad_value_timeout")
        // Use the configured timeout only when the value source is 2, else fall back to 5 seconds
        val timeout = if (timeoutValue.source == 2) timeoutValue.asLong() else 5000L
        delay(timeout)
        AdLog.log("onAdImpression , delay over, hasRunUac3: " + (adHolder.flag as AtomicBoolean).get())
        // getAndSet makes only the first caller to see the flag as false report, so an impression
        // already reported is skipped.
        if (!(adHolder.flag as AtomicBoolean).getAndSet(true)) {
            AdEvents.instance.onImpression(adItem)
            CoroutineLauncher.reportAd(adItem)
            (adHolder.tracker as AdTracker).report(adItem)
        }
    }
}
