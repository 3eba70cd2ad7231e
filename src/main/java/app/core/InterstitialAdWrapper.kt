package app.core

/** An interstitial ad of the AppLovin SDK; [listener] hears when it is hidden and closed. */
abstract class InterstitialAdWrapper {
    /** Hears the interstitial's close. */
    interface Listener {
        fun onAdHidden(ad: InterstitialAdWrapper)

        fun onAdClosed(ad: InterstitialAdWrapper)
    }

    lateinit var listener: Listener
}
