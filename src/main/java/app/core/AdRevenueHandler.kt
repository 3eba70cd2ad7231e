package app.core

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdRevenueListener

/** A TopOn splash ad, kept by an AdPresenter of variant 1 (the ATSplashAd in adObject). */
typealias AnyThinkSplashAd = AdPresenter

/** The TopOn splash ad itself. */
val AdPresenter.splashAd: Any?
    get() = adObject

/**
 * Takes the revenue TopOn reports for a shown ad: kept on the ad per thousand impressions (0.002
 * becomes 2.0) with its currency, and reported as the ad's value. Kind 20 is a splash ad.
 */
class AdRevenueHandler(private val ad: AdController2, private val kind: Int) : ATAdRevenueListener {
    override fun onAdRevenuePaid(info: ATAdInfo) {
        ad.revenue = info.publisherRevenue * 1000
        ad.priceCurrency = info.currency
        AdTracker.logImpressionValue(ad)
    }
}
