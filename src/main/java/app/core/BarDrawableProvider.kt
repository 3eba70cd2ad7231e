package app.core

import android.content.Context
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import info.garlalix.utils.R

/**
 * Makes, on first use, a drawable a weather chart paints with; [kind] picks which. 1: the bar of
 * the hourly precipitation chart, a plain filled shape whose corners and bounds the chart sets.
 */
class BarDrawableProvider(private val context: Context, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        1 -> GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(ContextCompat.getColor(context, R.color.blue_8197e5))
        }
        else -> throw IllegalArgumentException("BarDrawableProvider has no kind $kind")
    }
}
