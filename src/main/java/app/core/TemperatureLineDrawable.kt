package app.core

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.View

/**
 * One item's piece of the hourly temperature line: a dot at [temperature] in the middle, joined
 * half way towards [previous] on the left and [next] on the right, so neighbouring items draw one
 * line. Heights are placed between [minTemp] (bottom) and [maxTemp] (top) of the [view].
 */
class TemperatureLineDrawable(
    private val view: View,
    private val minTemp: Int,
    private val maxTemp: Int,
    private val temperature: Int,
    private val previous: Int?,
    private val next: Int?
) : Drawable() {
    private val density = view.resources.displayMetrics.density

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f * density
        color = 0xFFFFFFFF.toInt()
    }

    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = 0xFFFFFFFF.toInt()
    }

    /** The y of [temp]: the dot radius is kept free at the top and bottom. */
    private fun yOf(temp: Float): Float {
        val radius = 3f * density
        val top = bounds.top + radius
        val height = bounds.height() - 2 * radius
        val range = (maxTemp - minTemp).toFloat()
        val fraction = if (range <= 0f) 0.5f else ((temp - minTemp) / range).coerceIn(0f, 1f)
        return top + height * (1f - fraction)
    }

    override fun draw(canvas: Canvas) {
        val centerX = bounds.exactCenterX()
        val centerY = yOf(temperature.toFloat())
        if (previous != null) {
            canvas.drawLine(bounds.left.toFloat(), yOf((previous + temperature) / 2f), centerX, centerY, linePaint)
        }
        if (next != null) {
            canvas.drawLine(centerX, centerY, bounds.right.toFloat(), yOf((next + temperature) / 2f), linePaint)
        }
        canvas.drawCircle(centerX, centerY, 3f * density, dotPaint)
    }

    override fun setAlpha(alpha: Int) {
        linePaint.alpha = alpha
        dotPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        linePaint.colorFilter = colorFilter
        dotPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
