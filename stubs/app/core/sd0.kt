// Stands in for sd0, the R8 name of androidx.core's PaintCompat.
package app.core

import android.text.TextPaint
import androidx.core.graphics.PaintCompat

object sd0 {
    /** Whether [paint]'s font draws [text] as one glyph. */
    @JvmStatic
    fun a(paint: TextPaint, text: String): Boolean = PaintCompat.hasGlyph(paint, text)
}
