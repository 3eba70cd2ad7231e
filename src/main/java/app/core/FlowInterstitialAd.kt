package app.core

import com.lanbelor.ads.data.FlowAdData

/**
 * A flow (platform 50010) interstitial ad: an ad served from the config itself
 * ([flowData]), so a load needs no network and succeeds whenever that data is valid.
 */
class FlowInterstitialAd(adManager: AdLoader3, loadConfig: AdLoadConfig) : AdController(adManager, loadConfig as AdConfig) {

    @JvmField
    var flowData: FlowAdData? = null

    @JvmField
    var loaded: Boolean = false

    override fun loadAd() {
        loaded = FlowAdData.isValid(flowData)
        if (!loaded) {
            listener.onAdFailedToLoad(this, AdError2.create(this, "flow data is invalid"))
        }
    }

    /** Shows the flow ad full screen; [broadcastId] tags the broadcasts the page sends back. */
    fun show(activity: android.app.Activity, broadcastId: Long) {
        val intent = android.content.Intent(activity, com.lanbelor.ads.interstitial.flow.FlowInterstitialActivity::class.java)
        intent.putExtra("key_flow_data", flowData)
        intent.putExtra("flow_broadcast_identifier", broadcastId)
        activity.startActivity(intent)
    }
}
