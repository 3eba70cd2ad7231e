package app.core

import android.view.View

/**
 * Told when a tracked view has been seen long enough. [kind] 2: the view of a Facebook native ad
 * ([target], an FbNativeAdHolder) registered by [owner]; the impression is counted on the holder.
 */
class ImpressionCallback(@JvmField val kind: Int, @JvmField val owner: Any?, @JvmField val target: Any?) {
    fun onImpression(view: View) {
        when (kind) {
            2 -> (target as FbNativeAdHolder).impressionCount++
            // kind 3: the view of an ad tied to it by a ViewImpressionBinder ([target]).
            3 -> (target as ViewImpressionBinder).onImpression(view)
            else -> Unit
        }
    }
}
