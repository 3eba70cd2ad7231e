package app.core

import android.content.Context
import com.google.android.gms.ads.AdSize

object AdaptiveAdSizes {
    /** The anchored adaptive banner size for the screen's full width in the current orientation. */
    @JvmStatic
    fun getAdaptiveAdSize(context: Context): AdSize {
        val metrics = context.resources.displayMetrics
        val widthDp = (metrics.widthPixels / metrics.density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, widthDp)
    }
}
