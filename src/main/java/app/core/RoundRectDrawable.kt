package app.core

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF

/**
 * A card's background: a rounded rectangle. As the callers name them, [shadowSize] is its corner
 * radius and [radius] the padding kept for the card's shadow (its max elevation). When
 * [useCompatPadding] is on, the shape is inset by that padding ([CardMath]).
 */
class RoundRectDrawable(backgroundColor: ColorStateList?, @JvmField var shadowSize: Float) :
    android.graphics.drawable.Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    private val boundsF = RectF()
    private val boundsI = Rect()

    /** The padding kept for the shadow (the card's max elevation). */
    @JvmField
    var radius: Float = 0f

    @JvmField
    var useCompatPadding: Boolean = false

    @JvmField
    var preventCornerOverlap: Boolean = true

    private var background: ColorStateList = backgroundColor ?: ColorStateList.valueOf(0)

    init {
        paint.color = background.getColorForState(state, background.defaultColor)
    }

    /** Recomputes the drawn rectangle from [bounds], or from the current bounds when null. */
    fun applyBounds(bounds: Rect?) {
        val b = bounds ?: getBounds()
        boundsF.set(b.left.toFloat(), b.top.toFloat(), b.right.toFloat(), b.bottom.toFloat())
        boundsI.set(b)
        if (useCompatPadding) {
            val v = CardMath.verticalPadding(radius, shadowSize, preventCornerOverlap)
            val h = CardMath.horizontalPadding(radius, shadowSize, preventCornerOverlap)
            boundsI.inset(Math.ceil(h.toDouble()).toInt(), Math.ceil(v.toDouble()).toInt())
            boundsF.set(boundsI)
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        applyBounds(bounds)
    }

    override fun getOutline(outline: Outline) {
        outline.setRoundRect(boundsI, shadowSize)
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRoundRect(boundsF, shadowSize, shadowSize, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
