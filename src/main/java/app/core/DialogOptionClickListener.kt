/*
 * Handles the two answer buttons of a RetainDialog: it logs which option was clicked, dismisses
 * the dialog and passes the answer to its callback.
 */
package app.core

import android.view.View

class DialogOptionClickListener(
    private val dialog: RetainDialog,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            // Mode 0 logs "n" and answers false; any other mode logs "y" and answers true. Dismiss
            // runs before the callback in both branches.
            0 -> {
                Analytics.tracker()
                    .logEvent("first_retrieve_click", *arrayOf(kotlin.Pair("option", "n")))
                dialog.dismiss()
                dialog.onCallback((false))
            }

            else -> {
                Analytics.tracker()
                    .logEvent("first_retrieve_click", *arrayOf(kotlin.Pair("option", "y")))
                dialog.dismiss()
                dialog.onCallback((true))
            }
        }
    }
}
