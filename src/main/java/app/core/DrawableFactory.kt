package app.core

import android.content.Context
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable

/** The row backgrounds of the lists: a ripple over a rounded rectangle, or the rectangle alone. */
object DrawableFactory {
    /**
     * A ripple of [rippleColorId] over a [backgroundColorId] rectangle with [radius] corners.
     * [defaultsMask] bits 1, 2 and 4 use white, the control highlight and square corners instead.
     */
    @JvmStatic
    fun ripple(context: Context, backgroundColorId: Int, radius: Float, rippleColorId: Int, defaultsMask: Int): RippleDrawable =
        AppUtils3.createRippleDrawableDefault(context, backgroundColorId, radius, rippleColorId, defaultsMask)

    /** A [colorResId] rectangle with [radius] px corners. */
    @JvmStatic
    fun roundRect(context: Context, colorResId: Int, radius: Float): ShapeDrawable =
        createUniformRoundRect(context, colorResId, radius)
}
