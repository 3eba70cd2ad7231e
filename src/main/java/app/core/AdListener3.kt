package app.core

/**
 * Told everything about a request and its ads: the request's start (with its config and state),
 * each ad's request, load or failure, and what happens to a shown ad. Each call does nothing by
 * default; a call under one of the two names a listener may know it by goes on to the other.
 */
interface AdListener3 {

    /** The request started; [onAdStateChanged] hears a start that failed. */
    fun onAdStateUpdated(config: AdConfig2, state: AdState?) {}

    fun onAdStateChanged(config: AdConfig2?, state: AdState?) {}

    fun onAdRequestStartSuccess(config: AdConfig2, state: AdState?) = onAdStateUpdated(config, state)

    fun onAdRequestStartFailure(config: AdConfig2?, state: AdState?) = onAdStateChanged(config, state)

    /** One ad was requested, and loaded (filled) or failed to load. */
    fun onAdRequested(ad: Ad) {}

    fun onAdRequest(ad: Ad) = onAdRequested(ad)

    fun onAdFilled(ad: Ad) {}

    fun onAdLoaded(ad: Ad) = onAdFilled(ad)

    fun onAdLoadFailed(ad: Ad, error: AdError2) {}

    /** The same failure under the name the AppLovin load callbacks use. */
    fun onAdFailedToLoad(ad: Ad, error: AdError2) = onAdLoadFailed(ad, error)

    /** A failure of the request, as the reporters name it. */
    fun onAdShowFailed(ad: Ad, error: AdError2) {}

    /** A shown ad could not go on showing. */
    fun onAdFailShow(ad: Ad, error: AdError2) {}

    fun onAdShown(ad: Ad) {}

    fun onAdOpened(ad: Ad) {}

    fun onAdClicked(ad: Ad) {}

    fun onAdClosed(ad: Ad) {}

    fun onAdRewarded(ad: Ad) {}

    /** The ad's show is over. */
    fun onAdFinished() {}

    /** A page came to the front, whose name the next events report. */
    fun onPageResumed() {}
}
