package app.core

import android.view.View

/** An ad whose impression a [ComponentContainer] records once its view has been seen long enough. */
interface TrackedItem {
    fun recordImpression(view: View)

    fun setImpressionRecorded()
}
