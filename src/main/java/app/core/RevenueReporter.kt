package app.core

import com.google.android.gms.ads.AdValue

/** Records what an ad earned on the ad itself and in the ad log. */
object RevenueReporter {
    @JvmStatic
    fun report(value: AdValue, ad: Any) {
        val revenue = value.valueMicros / 1_000_000.0
        if (ad is AdController2 && revenue > 0.0) {
            ad.revenue = revenue
            ad.priceCurrency = value.currencyCode
        }
        AdLog.info("paid event: ${value.valueMicros} ${value.currencyCode} precision=${value.precisionType}")
    }
}
