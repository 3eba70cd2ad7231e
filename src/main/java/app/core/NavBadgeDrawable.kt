package app.core

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * A navigation item's badge: a filled pill showing its text, or its number (cut to
 * maxCharacterCount digits with a "+"), drawn at the top end of its bounds. The requested values
 * are kept in [badgeState]'s overriding state, the ones in force in its current state.
 */
class NavBadgeDrawable(private val context: Context) : Drawable() {

    /** One set of badge values. */
    class State {
        @JvmField var backgroundColor: Int = 0xFFFF0000.toInt()
        @JvmField var textColor: Int = 0xFFFFFFFF.toInt()
        @JvmField var isVisible: Boolean = true
        @JvmField var text: String? = null
        @JvmField var number: Int = NO_NUMBER
        @JvmField var maxCharacterCount: Int = 4
        @JvmField var horizontalOffset: Int = 0
    }

    /** What was asked for ([overridingState]) and what the badge shows now ([currentState]). */
    class BadgeState {
        @JvmField var overridingState = State()
        @JvmField var currentState = State()

        fun hasText(): Boolean = currentState.text != null
    }

    /** The badge's fill. */
    class Shape {
        /** The fill as set. */
        class ShapeState {
            @JvmField var fillColor: ColorStateList? = null
        }

        @JvmField val shapeState = ShapeState()
        internal val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        fun setFillColor(color: ColorStateList?) {
            shapeState.fillColor = color
            paint.color = color?.defaultColor ?: 0
        }
    }

    /** Measures the badge's text; the size is measured again once it is marked dirty. */
    class TextHelper {
        @JvmField var textSizeDirty: Boolean = true
        internal val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
        internal var width = 0f

        internal fun measure(text: String): Float {
            if (textSizeDirty) {
                width = if (text.isEmpty()) 0f else paint.measureText(text)
                textSizeDirty = false
            }
            return width
        }
    }

    @JvmField val badgeState = BadgeState()
    @JvmField val shape = Shape()
    @JvmField val textHelper = TextHelper()

    private val density = context.resources.displayMetrics.density
    private val badgeBounds = RectF()
    private var cornerRadius = 0f

    init {
        textHelper.paint.textSize = 10f * context.resources.displayMetrics.scaledDensity
        resetState()
    }

    /** Back to the default values: visible, no text, no number. */
    fun resetState() {
        badgeState.overridingState = State()
        badgeState.currentState = State()
        shape.setFillColor(ColorStateList.valueOf(badgeState.currentState.backgroundColor))
        textHelper.textSizeDirty = true
        updateShapeAppearance()
        updateCenterAndBounds()
        invalidateSelf()
    }

    fun setHorizontalOffset(px: Int) {
        badgeState.overridingState.horizontalOffset = px
        if (badgeState.currentState.horizontalOffset != px) {
            badgeState.currentState.horizontalOffset = px
            updateCenterAndBounds()
        }
    }

    /** What the badge shows: its text, else its number (cut to the max length), else nothing. */
    private fun displayText(): String {
        val state = badgeState.currentState
        state.text?.let { return it }
        if (state.number == NO_NUMBER) return ""
        val maxDigits = state.maxCharacterCount - 1
        if (maxDigits <= 0) return "+"
        val max = Math.pow(10.0, maxDigits.toDouble()).toInt() - 1
        return if (state.number > max) "$max+" else state.number.toString()
    }

    /** A dot without content, a pill with it. */
    fun updateShapeAppearance() {
        val hasContent = displayText().isNotEmpty()
        cornerRadius = (if (hasContent) 8f else 3f) * density
    }

    /** Places the badge at the top end of the bounds, widened for its content. */
    fun updateCenterAndBounds() {
        val b: Rect = bounds
        val contentWidth = textHelper.measure(displayText())
        val halfHeight = cornerRadius
        val halfWidth = maxOf(halfHeight, contentWidth / 2f + 4f * density)
        val centerX = b.right - halfWidth - badgeState.currentState.horizontalOffset
        val centerY = b.top + halfHeight
        badgeBounds.set(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight)
    }

    /** Applies the current colors and redraws. */
    fun refreshBadge() {
        textHelper.paint.color = badgeState.currentState.textColor
        updateCenterAndBounds()
        invalidateSelf()
    }

    /** The max length changed, so the shown number may be cut differently. */
    fun onMaxLengthChanged() {
        textHelper.textSizeDirty = true
        updateShapeAppearance()
        updateCenterAndBounds()
        invalidateSelf()
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        updateCenterAndBounds()
    }

    override fun draw(canvas: Canvas) {
        if (!badgeState.currentState.isVisible || bounds.isEmpty) return
        canvas.drawRoundRect(badgeBounds, cornerRadius, cornerRadius, shape.paint)
        val text = displayText()
        if (text.isNotEmpty()) {
            val paint = textHelper.paint
            val y = badgeBounds.centerY() - (paint.descent() + paint.ascent()) / 2f
            canvas.drawText(text, badgeBounds.centerX(), y, paint)
        }
    }

    override fun setAlpha(alpha: Int) {
        shape.paint.alpha = alpha
        textHelper.paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    companion object {
        /** The number of a badge that shows none. */
        const val NO_NUMBER = -1
    }
}
