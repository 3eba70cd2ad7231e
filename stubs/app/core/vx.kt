// Stands in for vx, the R8 name of androidx.emoji2's EmojiInputConnection.
package app.core

import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.widget.EditText
import androidx.emoji2.text.EmojiCompat

/** Deletes whole emoji when the input method deletes around the cursor of [editText]. */
class vx(private val editText: EditText, connection: InputConnection, outAttrs: EditorInfo?) :
    InputConnectionWrapper(connection, false) {

    override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean =
        handle(beforeLength, afterLength, false) || super.deleteSurroundingText(beforeLength, afterLength)

    override fun deleteSurroundingTextInCodePoints(beforeLength: Int, afterLength: Int): Boolean =
        handle(beforeLength, afterLength, true) || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength)

    private fun handle(before: Int, after: Int, inCodePoints: Boolean): Boolean =
        EmojiCompat.isConfigured() &&
            EmojiCompat.handleDeleteSurroundingText(this, editText.editableText, before, after, inCodePoints)
}
