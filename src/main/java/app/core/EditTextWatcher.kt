package app.core

import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.TextWatcher
import android.widget.EditText
import androidx.emoji2.text.EmojiCompat

/**
 * Replaces the emoji typed into [editText] with their compat spans as the text changes, once
 * EmojiCompat is loaded; the cursor stays where it was.
 */
class EditTextWatcher(private val editText: EditText) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (editText.isInEditMode || s !is Spannable || before > count) return
        if (!EmojiCompat.isConfigured()) return
        val compat = EmojiCompat.get()
        if (compat.loadState != EmojiCompat.LOAD_STATE_SUCCEEDED) return
        val selStart = Selection.getSelectionStart(s)
        val selEnd = Selection.getSelectionEnd(s)
        compat.process(s, start, start + count)
        if (selStart >= 0 && selEnd >= 0) {
            Selection.setSelection(s, selStart, selEnd)
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
