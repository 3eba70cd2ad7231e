/*
 * Turns an ad's paid value into a log line and an "ad_paid_event" analytics event with its value,
 * currency and precision.
 */
package app.core

import android.os.Bundle
import com.google.android.gms.ads.AdValue

/** Reports the revenue an ad earned (its paid event). */
object PaidEventLogger {
    @JvmStatic
    fun logPaidEvent(adValue: AdValue, ad: Any?) {
        // Micros become whole currency units: 1_500_000 micros gives 1.5.
        val value = adValue.valueMicros / 1_000_000.0
        AdLog.info("paid event: $value ${adValue.currencyCode} (precision ${adValue.precisionType}) from $ad")
        val bundle = Bundle()
        bundle.putDouble("value", value)
        AdEvents.putNonEmptyString(bundle, "currency", adValue.currencyCode)
        bundle.putInt("precision", adValue.precisionType)
        AdEvents.sendAdEvent("ad_paid_event", false, bundle)
    }
}
