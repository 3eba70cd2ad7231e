package app.core

import android.app.Activity

/** An ad loaded for a placement, ready to be shown. */
interface PlacementAd {
    val placementId: String

    fun show(activity: Activity)
}
