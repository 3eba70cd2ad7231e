// Stands in for com.facebook.internal.y, the R8 short name of the Facebook SDK's FeatureManager (no served version holds this name).
package com.facebook.internal

object y {
    /** Asks whether [feature] is on and gives the answer to [callback] (FeatureManager.checkFeature). */
    @JvmStatic
    fun a(callback: FeatureManager.Callback, feature: FeatureManager.Feature) {
        FeatureManager.checkFeature(feature, callback)
    }
}
