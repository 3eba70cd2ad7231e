package app.core

import com.lanbelor.ads.data.FlowAdData

/**
 * A flow (platform 50010) banner ad: an ad served from the config itself
 * ([flowData]), so a load needs no network and succeeds whenever that data is valid.
 */
class FlowBannerAd(adManager: AdLoader3, loadConfig: BannerAdConfig) : AdController(adManager, loadConfig as AdConfig) {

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
}
