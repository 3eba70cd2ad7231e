package app.core

/** Told what the user does with the ads of a chain. */
interface AdInteractionListener {
    fun onAdShown(ad: ChainItem) {}

    fun onAdClicked(ad: ChainItem) {}

    fun onAdClosed(ad: ChainItem) {}
}
