package app.core

import android.view.View

/** The buttons of DeleteAllDialog: [which] 0 cancels, 1 confirms; either one closes the dialog. */
class DeleteAllClickListener(private val dialog: DeleteAllDialog, private val which: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (which == 0) {
            dialog.onCancel?.invoke()
        } else {
            dialog.onConfirm?.invoke()
        }
        dialog.dismiss()
    }
}
