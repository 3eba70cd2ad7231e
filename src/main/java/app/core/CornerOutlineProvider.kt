package app.core

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Clips a card of a stacked list to rounded corners of [radius] px: [round] 1 rounds all four
 * (a card alone), 2 only the top ones (the first card), 0 only the bottom ones (the last card).
 */
class CornerOutlineProvider(private val radius: Float, private val round: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val width = view.width
        val height = view.height
        // The square corners are pushed outside the view, so only the wanted ones show rounded.
        val extra = radius.toInt()
        when (round) {
            1 -> outline.setRoundRect(0, 0, width, height, radius)
            2 -> outline.setRoundRect(0, 0, width, height + extra, radius)
            else -> outline.setRoundRect(0, -extra, width, height, radius)
        }
    }
}
