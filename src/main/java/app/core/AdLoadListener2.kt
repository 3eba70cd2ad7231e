package app.core

/**
 * Told how the loads of a request's ads end: each loaded ad, and the ad that won the request
 * among them.
 */
interface AdLoadListener2<T : Ad?> {

    fun onAdLoaded(ad: T)

    fun onWinnerAdLoaded(ad: T) {}
}
