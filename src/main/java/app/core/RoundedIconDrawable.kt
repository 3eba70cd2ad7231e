/*
 * Draws a rounded rectangle filling its bounds in a color resource and centers an icon on it. The
 * secondary constructor fills in a default icon and color resource.
 */
package app.core

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import info.garlalix.utils.R as UtilsR
import info.garlalix.weather.ui.R as UiR

class RoundedIconDrawable(val defRaidus: Float, iconRes: Int, val drawableRes: Int, context: Context) : Drawable() {
    val resIcon: Drawable?
    val paint: Paint

    /**
     * Alpha and color filter requests are ignored; the paint keeps the color set at construction.
     */
    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return 0
    }

    init {
        // An icon that fails to load becomes null, and draw then paints only the rectangle.
        resIcon = try {
            ContextCompat.getDrawable(context, iconRes)
        } catch (e: Exception) {
            null
        }
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the rounded corners.
        paint = Paint(1)
        paint.setColor(ContextCompat.getColor(context, drawableRes))
    }

    override fun draw(canvas: Canvas) {
        // The icon is a third of the bounds height, with its width scaled by 86/58 and truncated.
        // Bounds of 300x174 give an 86x58 icon, translated by (107, 58) to center it.
        val intrinsicHeight = bounds.height() / 3
        val intrinsicWidth = (intrinsicHeight * 86 / 58.0f).toInt()
        val height = bounds.width()
        val width = bounds.height()
        if (resIcon != null) {
            resIcon.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
        canvas.drawRoundRect(0f, 0f, height.toFloat(), width.toFloat(), defRaidus, defRaidus, paint)
        canvas.save()
        canvas.translate(((height - intrinsicWidth).toFloat()) / 2.0f, ((width - intrinsicHeight).toFloat()) / 2.0f)
        if (resIcon != null) {
            resIcon.draw(canvas)
        }
        canvas.restore()
    }

    // Bit 2 of defaultMask selects a zero corner radius
    constructor(context: Context, defaultMask: Int, radius: Float) : this(
        if ((defaultMask and 2) != 0) 0.0f else radius,
        UiR.drawable.ic_news_default,
        UtilsR.color.c_787A83,
        context
    )
}
