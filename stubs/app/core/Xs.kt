// Stands in for Xs, the R8 name of androidx.emoji2's DefaultGlyphChecker.
package app.core

import android.text.TextPaint

/** Checks glyphs with the text paint [a]. */
class Xs : ox {
    @JvmField
    val a: TextPaint = TextPaint().apply { textSize = 10f }

    companion object {
        /** A builder per thread, reused for the sequence being checked. */
        @JvmField
        val b: ThreadLocal<StringBuilder> = ThreadLocal()
    }
}
