package app.core

/**
 * A house (platform 50017) interstitial ad: the app's own ads. The config carries no ad
 * of its own, so a load fails unless the request's config names a flow ad to show.
 */
class HouseInterstitialAd(adManager: AdLoader3, loadConfig: AdLoadConfig) : AdController(adManager, loadConfig as AdConfig) {

    private val loadConfig = loadConfig as AdLoadConfig

    /** Whether the last load found an ad to show. */
    @JvmField
    var loaded: Boolean = false

    override fun loadAd() {
        val flowData = loadConfig.flowData
        loaded = com.lanbelor.ads.data.FlowAdData.isValid(flowData)
        if (!loaded) {
            listener.onAdFailedToLoad(this, AdError2.create(this, "no house ad"))
        }
    }
}
