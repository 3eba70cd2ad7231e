package app.core

/**
 * Told how the loads of a request's ads go: each ad's request, load and load failure. A listener
 * that joins others (a chain, a pair) passes the notify calls on to each of them. Each call does
 * nothing by default.
 */
interface MenuListener {

    fun onAdRequest(ad: Ad) {}

    fun onAdLoaded(ad: Ad) {}

    fun onAdLoadFailed(ad: Ad, error: AdError2) {}

    /** The request's loads have an ad, have none, or an ad made an impression (or failed to). */
    fun notifyLoaded(rl: LoadListener) {}

    fun notifyFailed(rl: LoadListener) {}

    fun notifyImpression(rl: LoadListener, q: AdError2?) {}
}

/** The load listener under the name the strategies take it by. */
typealias LoadListener = MenuListener
