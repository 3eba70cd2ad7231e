/*
 * Copies an ad controller's step, platform, SDK placement id and eCPM into an immutable template.
 * Equality depends only on step and placement id, so two templates for the same slot compare equal
 * whatever their price.
 */
package com.lanbelor.ads.ad.adapter.core

import android.text.TextUtils
import androidx.annotation.Keep
import app.core.AdController
import app.core.BaseAdController
import app.core.PlacementAdController
import app.core.platform
import app.core.sdkPlacementId

class SortAlgorithmCore {

    /**
     * 排序算法模板
     */
    @Keep
    class SortTemplate(val step: Int, val platform: Int, val placementId: String, val ecpm: Double) {

        /**
         * The controller must be both a PlacementAdController and a BaseAdController, or one of
         * the casts throws ClassCastException.
         */
        constructor(controller: AdController) : this(
            (controller as PlacementAdController).step,
            (controller as PlacementAdController).platform,
            (controller as PlacementAdController).sdkPlacementId,
            // a non-positive eCPM is stored as -1
            (controller as BaseAdController).ecpm().let { if (it <= 0.0) -1.0 else it }
        )

        override fun equals(other: Any?): Boolean {
            kotlin.run {
                if (other === this) {
                    return true
                }
                if (other is SortTemplate) {
                    // Platform and eCPM are ignored, so two templates with step 1 and the same
                    // placement compare equal at eCPM 0.5 and at 2.0.
                    return step == other.step && TextUtils.equals(placementId, other.placementId)
                } else
                    return false
            }
        }

        override fun hashCode(): Int {
            // Uses the same two fields as equals, which keeps the hash consistent with equality.
            return step * 31 + placementId.hashCode()
        }

        override fun toString(): String {
            return "SortTemplate(step=$step, platform=$platform, placementId='$placementId', ecpm=$ecpm)"
        }
    }
}
