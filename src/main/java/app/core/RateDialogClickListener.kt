/*
 * Handles the rating dialog's taps by kind. Kind 0 submits the chosen stars and other kinds close
 * the dialog. Both paths log a rate_dialog_click event and then dismiss.
 */
package app.core

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast

import com.elteren.news.radar.R

class RateDialogClickListener(
    val dialog: RateDialog,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val stars = dialog.starCount
                Analytics.tracker().sendEvent("rate_dialog_click", Pair("for", stars.toString()))
                // Written before branching, so it is stored for every star count.
                dialog.prefs.rateDialogState = -1

                // Only five stars leads to the store. Fewer stars just show a thanks toast.
                if (dialog.starCount == 5) {
                    val context = dialog.context
                    val packageName = dialog.context.packageName
                    val callback = RateResultCallback(dialog, 2)
                    // Opens the store app, else the store web page; the callback gets whether one opened
                    var opened = false
                    // Any exception from resolving or starting the activity is swallowed, leaving
                    // opened false.
                    try {
                        val intent = Intent("android.intent.action.VIEW")
                        intent.data = Uri.parse("market://details?id=$packageName")
                        val packageManager = context.packageManager
                        if (packageManager != null) {
                            if (intent.resolveActivity(packageManager) != null) {
                                // Pins the Play Store package once the market link has resolved.
                                intent.setPackage("com.android.vending")
                                context.startActivity(intent)
                                opened = true
                            } else {
                                // If no app handles market links, the same intent is retried with
                                // the web page.
                                intent.data = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                                if (intent.resolveActivity(packageManager) != null) {
                                    context.startActivity(intent)
                                    opened = true
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                    // Reached in every five-star case, with false when neither link resolved, the
                    // package manager was null, or starting threw.
                    callback.invoke(opened)
                } else
                    Toast.makeText(dialog.context, R.string.thanks_for_rate, Toast.LENGTH_SHORT).show()
                // Dismisses after either the toast or the store attempt.
                dialog.dismiss()
            }
            else -> {
                Analytics.tracker().sendEvent("rate_dialog_click", Pair("for", "close"))
                dialog.dismiss()
            }
        }
    }
}
