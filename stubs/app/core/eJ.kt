// Stands in for eJ, the R8 name of androidx.emoji2's EmojiEditTextHelper.
package app.core

import android.widget.EditText

/** The helper of one edit text; [u] is its J90. */
class eJ(editText: EditText) {
    @JvmField
    val u: Any? = J90(editText)
}
