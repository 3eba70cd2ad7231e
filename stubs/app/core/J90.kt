// Stands in for J90, the R8 name of androidx.emoji2's EmojiEditTextHelper.HelperInternal19.
package app.core

import android.widget.EditText

/** Holds the edit text [u] and its text watcher [v]. */
class J90(editText: EditText) {
    @JvmField
    val u: Any? = editText

    @JvmField
    val v: Any? = Ex(editText)
}
