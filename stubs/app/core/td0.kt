// Stands in for td0, the R8 name of a holder of PaintCompat's per-thread state; reading a loads it.
package app.core

object td0 {
    /** The per-thread rectangles the glyph checks reuse. */
    @JvmField
    val a: ThreadLocal<android.graphics.Rect> = ThreadLocal()
}
