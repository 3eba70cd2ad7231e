/*
 * Handles key events for two bottom dialogs, chosen by mode: 0 means the owner is an
 * AddWidgetDialog, and any other value means a TrendingNewsDialog.
 */
package app.core

import android.app.Activity
import android.content.DialogInterface
import android.view.KeyEvent

class BackKeyListener(val owner: BottomDialogBase, val mode: Int) :
    DialogInterface.OnKeyListener {

    final override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
        when (this.mode) {
            0 -> {
                owner as AddWidgetDialog
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        val callback = owner.callback
                        callback?.invoke("back")
                    }
                }
                // Returning false leaves the key unconsumed, so the dialog's own back handling
                // still runs after the callback.
                return false
            }

            else -> {
                owner as TrendingNewsDialog
                val referrer = owner.referrer
                // No action check is made here, so both the down and the up event of back dismiss
                // the dialog and finish its context when that context is an Activity.
                if (keyCode == KeyEvent.KEYCODE_BACK && referrer == ReferrerSource.OUT_FOR_YOU) {
                    owner.dismiss()
                    (owner.dialogContext as? Activity)?.finish()
                } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        Analytics.tracker().sendEvent(
                            "trending_card_click",
                            arrayOf("for" to "back", "from" to referrer.name.lowercase())
                        )
                    }
                }
                return false
            }
        }
    }
}
