package app.core

/** The ad SDK's global listener: its init result and every ad's load events, logged. */
object AdSdkCallbacks : MenuListener {
    @Volatile
    var initialized = false
        private set

    fun onInitComplete(success: Boolean) {
        initialized = success
        AdLog.info("ad sdk init complete: $success")
    }

    override fun onAdRequest(ad: Ad) {
        AdLog.debug("ad request: ${ad.getPlacementId()}")
    }

    override fun onAdLoaded(ad: Ad) {
        AdLog.debug("ad loaded: ${ad.getPlacementId()}")
    }

    override fun onAdLoadFailed(ad: Ad, error: AdError2) {
        AdLog.debug("ad load failed: ${ad.getPlacementId()} ${error.describe()}")
    }
}
