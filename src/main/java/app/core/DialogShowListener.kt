package app.core

import android.content.DialogInterface

/**
 * Show listener of the comment dialogs; [kind] names the dialog (0 the comment guideline,
 * 1 the location question). Both log their page view when created, so showing needs no more.
 */
class DialogShowListener(private val kind: Int) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
    }
}
