/*
 * A click handler for MeReadActivity. Mode 0 closes the activity. Any other mode opens a
 * DeleteAllDialog asking whether to clear all read news, but only when the view model's item list
 * is not empty.
 */
package app.core

import android.view.View
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.me.news.MeReadActivity

class ReadPageClickListener(
    val activity: MeReadActivity,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                activity.finish()
                return
            }

            else -> {
                if (activity.viewModel.state.value.items.isNotEmpty()) {
                    val dialog = DeleteAllDialog(activity, 0)
                    dialog.content = activity.getString(R.string.clear_all_read_news)
                    // Confirming runs SwitchCallback 22 on the activity, while cancel and dismiss
                    // each get their own DialogCallback.
                    dialog.onConfirm = { SwitchCallback(activity, 22)() }
                    dialog.onCancel = DialogCallback(9)
                    dialog.onDismiss = DialogCallback(10)
                    dialog.show()
                }
                return
            }
        }
    }
}
