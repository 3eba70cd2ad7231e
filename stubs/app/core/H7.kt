// Stands in for H7, the R8 name of AppCompat's text helper of one text view; C applies a font loaded later.
package app.core

import android.graphics.Typeface
import android.widget.TextView

class H7(private val view: TextView, private val style: Int) {
    /** Sets [typeface] in the text view's style. */
    fun C(typeface: Typeface?) = view.setTypeface(typeface, style)
}
