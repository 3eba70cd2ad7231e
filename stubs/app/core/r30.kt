// Stands in for r30, the R8 name of the Facebook SDK's listener that reads a text field's input when it loses focus or is submitted.
package app.core

import android.view.View

/** Reads what the user typed in a text field for the app event it belongs to. */
fun interface r30 {
    fun b(view: View)
}
