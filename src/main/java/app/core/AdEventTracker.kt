package app.core

/**
 * An ad's tracker under the event names the platform listeners use: a load is reported as a
 * fill, a show as an impression, a click as a click.
 */
class AdEventTracker(private val tracker: AdTracker) {
    fun onLoaded(ad: Ad) = tracker.onFilled(ad)

    fun onShow(ad: Ad) = tracker.trackImpression(ad)

    fun onClick(ad: Ad) = tracker.trackClick(ad)
}
