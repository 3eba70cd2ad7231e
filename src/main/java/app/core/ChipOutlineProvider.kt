/*
 * Supplies a view's outline, and the mode set at construction decides how source is read: mode 0
 * casts it to a Chip, and any other mode casts it to RoundedRectParams, whose radius rounds a
 * rectangle covering the whole view.
 */
package app.core

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.google.android.material.chip.Chip

class ChipOutlineProvider : ViewOutlineProvider {

    val source: Any
    val mode: Int

    public override fun getOutline(view: View, outline: Outline) {
        when(mode)
        {
            0 -> {
                val chipDrawable = (source as Chip).chipDrawable
                // If there is no chip drawable, the outline is left at alpha 0 instead of copying
                // a shape.
                if (chipDrawable != null)
                    chipDrawable.getOutline(outline)
                else
                    outline.setAlpha(0.0f)
            }
            else -> {
                val bg = (source as RoundedRectParams)
                outline.setRoundRect(0, 0, view.width, view.height, bg.radius)
            }
        }
    }

    public constructor(source: Any, mode: Int) : super() {
        this.mode = mode
        this.source = source
    }
}
