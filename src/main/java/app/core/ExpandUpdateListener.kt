package app.core

import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView

/**
 * Grows ([expanding]) or shrinks the detail [panel] with the animation's fraction, up to the
 * adapter's measured expanded height, and turns the [arrow] with it (0 to 180 degrees).
 * [kind] 0 is a daily row, 1 an hourly row.
 */
class ExpandUpdateListener(
    val expanding: Boolean,
    val panel: View,
    val owner: ForecastAdapter,
    val arrow: ImageView,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedValue as Float
        val progress = if (expanding) fraction else 1f - fraction
        if (owner.expandedHeight == 0) {
            // Measure the panel once at its natural height, and share that height.
            panel.measure(
                View.MeasureSpec.makeMeasureSpec((panel.parent as? View)?.width ?: 0, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            owner.expandedHeight = panel.measuredHeight
        }
        val params = panel.layoutParams
        if (params != null) {
            params.height = (owner.expandedHeight * progress).toInt()
            panel.layoutParams = params
        }
        arrow.rotation = 180f * progress
    }
}
