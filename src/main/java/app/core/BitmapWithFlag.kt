/*
 * Pairs a bitmap drawable with a flag saying whether it is rounded.
 */
package app.core

import android.graphics.drawable.BitmapDrawable

data class BitmapWithFlag(
    val drawable: BitmapDrawable,
    val isRounded: Boolean,
)
