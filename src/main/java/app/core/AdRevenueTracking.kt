package app.core

/*
 * The ad value reports the platforms' revenue callbacks make, reached through the objects the
 * callbacks name them by.
 */

/** Reports the value a shown ad earned (its revenue, set by the platform's callback). */
fun CoroutineLauncher.trackRevenue(ad: AdController2) = AdTracker.logImpressionValue(ad)

/** As [trackRevenue], for an ad a mediation served through the network [networkName]. */
fun CoroutineLauncher.trackNetworkRevenue(networkName: String?, ad: AdController2) {
    AdLog.debug("ad value from network $networkName: ${ad.logTag}")
    trackRevenue(ad)
}

/**
 * Sends the value pingback of [ad] shown for the placement [unitId]: [ecpm] is per thousand
 * impressions, so one impression is worth a thousandth of it, in the ad's currency (USD when the
 * platform named none). [precisionType] is how exact the platform says the value is.
 */
fun ForecastUtils.Companion.reportAdValuePingback(ad: AdController2, unitId: String?, ecpm: Double, precisionType: String?) {
    AdLog.debug("value pingback of $unitId: ecpm $ecpm ($precisionType)")
    sendAdValuePingback(ad, ad.priceCurrency ?: "USD", ecpm / 1000.0, precisionType ?: "")
}
