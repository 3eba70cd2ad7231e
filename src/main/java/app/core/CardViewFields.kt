package app.core

import android.graphics.Rect
import androidx.cardview.widget.CardView

/** Reads a CardView's own fields, which it keeps private. */
private fun CardView.rectField(name: String): Rect =
    CardView::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this) as Rect

/** The padding a card keeps for its shadow (under its short name). */
val CardView.w: Rect
    get() = rectField("mShadowBounds")

/** The content padding the card was given (under its short name). */
val CardView.v: Rect
    get() = rectField("mContentPadding")
