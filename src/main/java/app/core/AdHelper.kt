package app.core

/** Helps a native ad adapter put its ad into views: the binder of the views it fills. */
class AdHelper(@JvmField val viewBinder: AdViewBinder?) {
    /** Logs the value of [ad]'s impression, as every ad's impression is valued. */
    fun reportImpression(ad: AdController2) = AdTracker.logImpressionValue(ad)
}
