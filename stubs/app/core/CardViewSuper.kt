// Stands in for CardView.a, the shrinker's static accessor for CardView's super.setPadding (the served CardView has no such method).
package app.core

import androidx.cardview.widget.CardView

object CardViewSuper {
    /**
     * Gives [card] the padding [left], [top], [right], [bottom] (its content padding plus its shadow):
     * CardView's own setPadding ignores calls, so this goes through setContentPadding with the shadow taken off.
     */
    @JvmStatic
    fun a(card: CardView, left: Int, top: Int, right: Int, bottom: Int) {
        val field = CardView::class.java.getDeclaredField("mShadowBounds").apply { isAccessible = true }
        val shadow = field.get(card) as android.graphics.Rect
        card.setContentPadding(left - shadow.left, top - shadow.top, right - shadow.right, bottom - shadow.bottom)
    }
}
