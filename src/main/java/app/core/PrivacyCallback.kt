/*
 * Acts as a one-argument callback whose behaviour is picked by mode. Mode 0 handles a back press
 * on the privacy screen: it logs it, ignores it while the progress bar is visible, and otherwise
 * shows a confirmation dialog whose listener is a new instance in mode 1. Any other mode reads the
 * argument as the dialog's choice.
 */
package app.core

import android.view.View

import com.elteren.news.radar.R
import com.elteren.news.radar.ui.region.NewPrivacyActivity

/** Back press handler (mode 0) and exit dialog result handler (other modes). */
class PrivacyCallback(val activity: NewPrivacyActivity, val mode: Int) :
    Function1<Any?, Unit> {
    override fun invoke(r: Any?) {
        when (mode) {
            0 -> {
                Analytics.tracker().logEvent("first_region_back")
                if (activity.binding.progressBar.visibility == View.VISIBLE) return
                // Title, button texts and isCancelOutside are each assigned twice, and the later
                // values win: the dialog ends with first_back_title, start_now and
                // no_tranks_no_dot, and it cannot be cancelled by an outside touch.
                val d = ConfirmDialog(activity, R.style.NewDialogStyle)
                d.title = ""
                d.positiveText = AppUtils2.getString(R.string.yes)
                d.negativeText = AppUtils2.getString(R.string.cancel)
                d.isCancelOutside = true
                d.title = activity.getString(R.string.first_back_title)
                d.positiveText = activity.getString(R.string.start_now)
                d.negativeText = activity.getString(R.string.no_tranks_no_dot)
                d.isCancelOutside = false
                d.listener = PrivacyCallback(activity, 1)
                d.show()
                Analytics.tracker().logEvent("first_retrieve_pv")
            }

            else -> {
                // The cast is non-null, so a null or non-Boolean argument throws. True is tracked
                // as "y" and shows an ad, false as "n".
                val show = r as Boolean
                Analytics.tracker().track("first_retrieve_click", Pair("value", if (show) "y" else "n"))
                if (show) {
                    activity.tryShowAd(true)
                }
            }
        }
    }
}
