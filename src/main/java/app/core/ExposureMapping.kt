package app.core

import android.view.View

/** What an exposure-tracked view reports: [reportClick] is told of a tap on [host] inside [root]. */
fun interface ExposureMapping {
    fun reportClick(root: View, host: View)
}
