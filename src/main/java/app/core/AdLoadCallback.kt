package app.core

/** How the load of an ad goes: started, loaded, or failed with a failure. */
interface AdLoadCallback {
    fun onAdLoadStarted(ad: Ad) {}

    fun onAdLoaded(ad: Ad)

    fun onAdLoadFailed(ad: Ad, failure: AdFailure)
}
