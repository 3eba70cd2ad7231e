package app.core

import android.view.View

/**
 * How a tracked view is measured: it counts as shown at [visiblePercent] or more of [measuredView]
 * on screen, and as hidden below [hiddenPercent].
 */
class ViewState(
    @JvmField val measuredView: View,
    @JvmField val visiblePercent: Int,
    @JvmField val hiddenPercent: Int
)
