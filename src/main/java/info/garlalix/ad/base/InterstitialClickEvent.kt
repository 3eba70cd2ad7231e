/*
 * Event holding the placement id of a clicked interstitial; @Keep stops shrinkers from removing
 * it.
 */
package info.garlalix.ad.base

import androidx.annotation.Keep

@Keep
class InterstitialClickEvent(val adPlacementId: String)
