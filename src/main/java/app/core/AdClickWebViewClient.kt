/*
 * Intercepts each URL load in an ad's WebView, reports it as a click with the ad's referrer
 * campaign, and then notifies the host screen. The mode chooses which kind of screen the host is
 * cast to.
 */
package app.core

import android.webkit.WebView
import android.webkit.WebViewClient
import com.lanbelor.ads.interstitial.flow.FlowInterstitialActivity

class AdClickWebViewClient(private val host: Any, private val mode: Int) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        when (mode) {
            0 -> {
                val activity = host as FlowInterstitialActivity
                ClickReporter.report(activity, url, activity.flowAdData!!.referrerCampaign)
                activity.sendFlowBroadcast("com.renrafen.action.interstitial.click")
            }
            else -> {
                val adPage = host as AdPageActivity
                ClickReporter.report(adPage.getHostActivity(), url, adPage.adData.referrerCampaign)
                adPage.listener.onAdClicked(adPage)
            }
        }
        // Returns true for every URL, so the WebView never loads the link itself. Mode 0 needs a
        // FlowInterstitialActivity host with non-null flowAdData, and any other mode needs an
        // AdPageActivity, or the cast fails.
        return true
    }
}
