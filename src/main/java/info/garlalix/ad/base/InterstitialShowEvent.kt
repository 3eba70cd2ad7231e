/*
 * Field-free event marking an interstitial as shown; @Keep protects it from shrinking.
 */
package info.garlalix.ad.base

import androidx.annotation.Keep

@Keep
class InterstitialShowEvent
