package app.core

import android.view.View

/**
 * Records the impression of a shown native ad view of [ad] (kind 0: a refreshed ad of an
 * advanced native adapter), once.
 */
class AdViewCallback(private val kind: Int, private val holder: Any?, private val ad: BaseAd2) : TrackedItem {
    @Volatile
    private var recorded = false

    override fun recordImpression(view: View) {
        if (recorded) return
        AdLog.debug("native ad impression (kind $kind) on $view")
        ad.tracker.trackImpression(ad as Ad)
    }

    override fun setImpressionRecorded() {
        recorded = true
    }
}
