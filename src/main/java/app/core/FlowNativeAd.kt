package app.core

import com.lanbelor.ads.data.FlowAdData

/**
 * A flow (platform 50010) native ad: an ad served from the config itself
 * ([flowData]), so a load needs no network and succeeds whenever that data is valid.
 */
class FlowNativeAd(adManager: AdLoader3, loadConfig: NativeAdConfig) : AdController(adManager, loadConfig as AdConfig) {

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
