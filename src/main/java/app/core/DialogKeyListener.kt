package app.core

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * Keeps a dialog that asks for a choice open on the back key, so it closes only through its
 * buttons; [kind] names the dialog (1 the comment guideline, 3 the location question).
 */
class DialogKeyListener(private val kind: Int) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean =
        keyCode == KeyEvent.KEYCODE_BACK
}
