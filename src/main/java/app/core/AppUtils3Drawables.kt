package app.core

import android.content.Context
import android.graphics.drawable.ShapeDrawable
import androidx.annotation.ColorRes

/** A shape of [colorResId] with its own radius on each corner, clockwise from the top left. */
fun AppUtils3.Companion.cornerDrawable(
    context: Context,
    @ColorRes colorResId: Int,
    topLeftRadius: Float,
    topRightRadius: Float,
    bottomRightRadius: Float,
    bottomLeftRadius: Float,
): ShapeDrawable = createRoundRectDrawable(context, colorResId, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius)

/** A shape of [colorResId] with the same [radius] on every corner. */
fun AppUtils3.Companion.roundedDrawable(context: Context, @ColorRes colorResId: Int, radius: Float): ShapeDrawable =
    createUniformRoundRect(context, colorResId, radius)
