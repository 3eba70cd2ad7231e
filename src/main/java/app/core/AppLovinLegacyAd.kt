package app.core

/**
 * An ad of the AppLovin SDK without MAX mediation. Its SDK callbacks ([AdLoadListener]) report to
 * [listener], which passes loads and failures on to the ad's load listener and shows, clicks and
 * closes to its interaction listener.
 */
abstract class AppLovinLegacyAd(controller: AdController) : AdController2(controller) {

    @JvmField
    val listener: AdListenerDelegate = AdListenerDelegate()

    init {
        val ad = this
        listener.timings = AdTimings()
        listener.loadListener = object : MenuListener {
            override fun onAdRequest(ad2: Ad) = ad.loadListener.onRequested(ad)

            override fun onAdLoaded(ad2: Ad) = ad.loadListener.onAdLoaded(ad)

            override fun onAdLoadFailed(ad2: Ad, error: AdError2) = ad.loadListener.onAdFailedToLoad(ad, error)
        }
        listener.showListener = object : AdListener4 {
            override fun onAdShown(ad2: Ad) = ad.interactionListener.onShown(ad)

            override fun onAdClicked(ad2: Ad) = ad.interactionListener.onClicked(ad)

            override fun onAdClosed(ad2: Ad) = ad.interactionListener.onClosed(ad)

            override fun onAdShowFailed(ad2: Ad, error: AdError2) = ad.interactionListener.onAdShowFailed(ad, error)
        }
    }
}
