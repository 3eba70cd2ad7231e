package app.core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup

/**
 * Shows the detail [panel] when an expanding animation starts and hides it when a collapsing one
 * ends; at the end the panel gets back its wrap-content height and the row at [position] is
 * redrawn. [kind] 0 is a daily row, 1 an hourly row.
 */
class ExpandAnimatorListener(
    val expanding: Boolean,
    val panel: View,
    val owner: ForecastAdapter,
    val position: Int,
    val kind: Int
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        if (expanding) {
            panel.visibility = View.VISIBLE
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!expanding) {
            panel.visibility = View.GONE
        }
        val params = panel.layoutParams
        if (params != null) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            panel.layoutParams = params
        }
        owner.notifyItemChanged(position)
    }
}
