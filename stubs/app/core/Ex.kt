// Stands in for Ex, the R8 name of androidx.emoji2's EmojiTextWatcher.
package app.core

import android.widget.EditText
import androidx.emoji2.text.EmojiCompat

/** Watches [n]; [u] is its init callback while registered, [v] whether emoji are processed. */
class Ex(@JvmField val n: EditText) {
    @JvmField
    var u: Any? = null

    @JvmField
    var v: Boolean = true

    companion object {
        /** Re-processes the text of [editText] once emoji have loaded ([loadState] succeeded). */
        @JvmStatic
        fun a(editText: EditText, loadState: Int) {
            if (loadState == EmojiCompat.LOAD_STATE_SUCCEEDED && editText.isAttachedToWindow && EmojiCompat.isConfigured()) {
                val text = editText.editableText ?: return
                EmojiCompat.get().process(text)
            }
        }
    }
}
