/*
 * Runs one action when a dialog is shown, chosen by kind. Kind 0 logs which status opened the
 * access-notification dialog and stores today's key as that dialog's date. Kind 1 clears the
 * host's pending dialog, and any other kind clears the host's pending popup.
 */
package app.core

import android.content.DialogInterface

class ShowListener(
    val target: Any?,
    val kind: Int
) : DialogInterface.OnShowListener {
    /**
     * The target is cast to the type its kind expects, so a kind paired with the wrong target
     * throws when the dialog shows.
     */
    override fun onShow(di: DialogInterface?) {
        when (kind) {
            0 -> {
                val dialog = target as AccessNotificationDialog
                val eventName = Analytics.tracker()
                eventName.sendEvent("noti_access_dialog", "from" to dialog.statusText)
                Analytics.prefs().accessNotificationDialogDate = TimeUtils.todayKey()
            }

            1 -> {
                val holder = target as DialogHolderA
                holder.host.pendingDialog = null
            }

            else -> {
                val holder = target as ChipHolder
                holder.host.pendingPopup = null
            }
        }
    }
}
