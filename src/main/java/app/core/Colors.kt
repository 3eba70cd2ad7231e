package app.core

import androidx.core.graphics.ColorUtils

/** Color helpers of the chart drawing. */
object Colors {
    /** [color] with its alpha replaced by [alpha] (0 to 255). */
    @JvmStatic
    fun withAlpha(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)
}
