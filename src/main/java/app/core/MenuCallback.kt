package app.core

/**
 * The caller's side of a full-screen ad show by placement: told when the request for
 * [placementId] in [scene] is answered (with the ad, or with the reason there is none), when the
 * ad is ready, clicked or closed, and why it failed. Wrappers pass each call on to the callback
 * they wrap.
 */
interface MenuCallback {

    /** The request was answered: [ad] is shown, or it is null and [unloadReason] says why. */
    fun onTrigger(placementId: String, scene: String, ad: AdController1<*>?, unloadReason: String?) {}

    /** The answer as the show path gives it, with the ad it found. */
    fun onResult(placementId: String?, message: String?, ad: LoadableAd?, error: String?) {
        onTrigger(placementId ?: "", message ?: "", ad as? AdController1<*>, error)
    }

    fun showAd(placementId: String, scene: String, client: UnitMarker?, cg: String?) {}

    fun onAdReady() {}

    fun onAdClose() {}

    fun onAdClick() {}

    fun onAdError(adError: AdError2) {}
}
