package app.core

import android.app.Dialog
import kotlinx.coroutines.Job

/**
 * Shows the guide dialog another part of the page has lined up in host.pendingDialog. Once the
 * dialog is up the pending slot is cleared (ShowListener kind 1); when it goes away the task
 * ends and the queue moves on.
 */
class DialogHolderA(showBean: ItemSource) : BaseShowAction(showBean) {

    /** Work tied to the dialog while it is up; cancelled when it goes away. */
    var job: Job? = null

    var dialog: Dialog? = null

    override fun shouldShow(): Boolean = host.pendingDialog != null

    override fun isShowing(): Boolean = dialog?.isShowing == true

    override fun show(): Boolean {
        val pending = host.pendingDialog ?: return false
        dialog = pending
        pending.setOnShowListener(ShowListener(this, 1))
        pending.setOnDismissListener {
            job?.cancel()
            job = null
            dialog = null
            listener?.invoke(true)
        }
        pending.show()
        return true
    }
}
