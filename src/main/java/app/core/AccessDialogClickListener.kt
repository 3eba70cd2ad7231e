/*
 * Handles a tap on one of two notification-access dialog buttons, picked by type: 0 logs "close"
 * and dismisses the dialog, and any other value logs "yes", tracks the system notification page
 * and starts the check-back intent. Both paths first check that the dialog's context activity is
 * still alive, and do nothing if it is not.
 */
package app.core

import android.content.Context
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import kotlin.Pair

class AccessDialogClickListener(
    val dialog: AccessNotificationDialog,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val context: Context = dialog.context
                if (!(AppUtils3.isActivityGone(context as? AppCompatActivity))) {
                    Analytics.getInstance().logEvent(
                        "noti_access_dialog_click",
                        arrayOf(Pair("result", "close"))
                    )
                    dialog.dismiss()
                }
            }

            else -> {
                val context: Context = dialog.context
                if (!(AppUtils3.isActivityGone(context as? AppCompatActivity))) {
                    Analytics.getInstance().logEvent(
                        "noti_access_dialog_click",
                        arrayOf(Pair("result", "yes"))
                    )
                    NotificationAnalytics.trackSysNotiPage(NotificationAnalytics.getPageName(context, false))
                    val launcher = dialog.launcher
                    // The check-back intent starts only when the dialog has a launcher; without
                    // one, the tap is just logged and tracked.
                    if (launcher != null) {
                        launcher.launch(NewsNotifier.createCheckBackIntent(context))
                    }
                }
            }
        }
    }
}
