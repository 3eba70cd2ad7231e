package app.core

import android.view.View

/**
 * Ties the impression of an ad's view to the ad: once the view's [visibilityTracker] finds it seen
 * long enough, the view stops being tracked and the ad is reported shown to its own interaction
 * listener and to [listener]. [kind] is kept for the callers that pass it.
 */
class ViewImpressionBinder(@JvmField val kind: Int) {
    @JvmField
    var ad: AdController2? = null

    @JvmField
    var listener: AdInteractionListener? = null

    @JvmField
    var visibilityTracker: ImpressionTracker? = null

    fun onImpression(view: View) {
        visibilityTracker?.stopTracking(view)
        val shown = ad ?: return
        shown.interactionListener.onShown(shown)
        if (shown is ChainItem) {
            listener?.onAdShown(shown)
        }
    }
}
