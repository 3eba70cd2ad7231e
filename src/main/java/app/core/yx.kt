// Stands in for yx, the R8 name of androidx.emoji2's EmojiKeyListener.
package app.core

import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.text.method.KeyListener

/** [listener], except that delete keys remove a whole emoji span at the cursor. */
class yx(private val listener: KeyListener) : KeyListener by listener {
    override fun onKeyDown(view: View?, content: Editable?, keyCode: Int, event: KeyEvent): Boolean {
        val handled = when (keyCode) {
            KeyEvent.KEYCODE_DEL -> MultiTaskHandler.deleteSpanAtCursor(content, event, false)
            KeyEvent.KEYCODE_FORWARD_DEL -> MultiTaskHandler.deleteSpanAtCursor(content, event, true)
            else -> false
        }
        return handled || listener.onKeyDown(view, content, keyCode, event)
    }
}
