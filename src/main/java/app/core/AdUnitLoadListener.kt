package app.core

/**
 * How an ad unit's load goes, under the names request, success and failure. The load-listener
 * names of [AdController2.LoadListener] lead to these.
 */
interface AdUnitLoadListener : AdController2.LoadListener {
    fun onLoadRequest(ad: AdUnit)

    fun onLoadSuccess(ad: AdUnit)

    override fun onLoadFailure(ad: AdController2, error: AdError2)

    override fun onRequested(ad: AdController2) = onLoadRequest(ad)

    override fun onLoaded(ad: AdController2) = onLoadSuccess(ad)

    override fun onAdLoaded(ad: AdController2) = onLoadSuccess(ad)

    override fun onFailed(ad: AdController2, error: AdError2) = onLoadFailure(ad, error)

    override fun onAdFailedToLoad(ad: AdController2, error: AdError2) = onLoadFailure(ad, error)
}
