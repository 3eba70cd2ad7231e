/*
 * Handles taps on the choice dialog's buttons: each tap is tracked, the dialog dismissed, then its
 * callback told yes or no.
 */
package app.core

import android.view.View

/**
 *选择对话框监听
 * */
class DialogChoiceListener(
    val dialog: CommentDialog,
    val choice: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Only choice 0 counts as "no"; every other value counts as "yes" and passes true.
        when (choice) {
            0 -> {
                Analytics.instance().track("loc_ask_dialog_click", values = arrayOf("choose" to "no"))
                dialog.dismiss()
                (dialog.extra as CallbackDispatcher2).invoke(false)
            }

            else -> {
                Analytics.instance().track(
                    "loc_ask_dialog_click", values = arrayOf("choose" to "yes")
                )
                dialog.dismiss()
                (dialog.extra as CallbackDispatcher2).invoke(true)
            }
        }
    }
}
