package app.core

import android.content.Context
import android.graphics.drawable.ShapeDrawable
import androidx.annotation.ColorRes

/** The drawable and screen helpers of [AppUtils3] under the name the dialogs use. */
typealias DrawableUtils = AppUtils3

/** A rectangle of the color [colorResId] with the four corner radii given, in pixels. */
fun Context.createRoundRectDrawable(
    @ColorRes colorResId: Int,
    topLeftRadius: Float,
    topRightRadius: Float,
    bottomRightRadius: Float,
    bottomLeftRadius: Float,
): ShapeDrawable = AppUtils3.createRoundRectDrawable(this, colorResId, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius)

@JvmName("roundRectDrawable")
fun createRoundRectDrawable(
    context: Context,
    @ColorRes colorResId: Int,
    topLeftRadius: Float,
    topRightRadius: Float,
    bottomRightRadius: Float,
    bottomLeftRadius: Float,
): ShapeDrawable = AppUtils3.createRoundRectDrawable(context, colorResId, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius)

/** A rectangle of the color [colorResId] with all four corners of [radius] pixels. */
fun createUniformRoundRect(context: Context, @ColorRes colorResId: Int, radius: Float): ShapeDrawable =
    AppUtils3.createUniformRoundRect(context, colorResId, radius)
