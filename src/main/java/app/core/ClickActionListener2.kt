/*
 * Handles the buttons of a SummaryMorePopup, and every action first dismisses the popup. Action 0
 * sends a news_browser_click event with the popup's source and opens the news link in a browser.
 * Action 1 tracks a share and shows ShareNewsDialog, action 2 does nothing more, and any other
 * value tracks a report and shows NewsMoreDialog.
 */
package app.core

import android.view.View
import app.core.NewsAnalytics as Analytics

class ClickActionListener2(
    @JvmField val dialog: SummaryMorePopup,
    @JvmField val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (this.action) {
            0 -> {
                this.dialog.dismiss()
                val trackedShortIds = Analytics.trackedShortIds
                val source = this.dialog.source
                EventTrackers.tracker().sendEvent("news_browser_click", arrayOf<Pair<String, String?>>(Pair("from", source)))
                BrowserLauncher.openUrl(this.dialog.context, this.dialog.news.link)
            }
            1 -> {
                this.dialog.dismiss()
                val trackedShortIds = Analytics.trackedShortIds
                val source = this.dialog.source
                Analytics.trackNewsShare(source)
                ShareNewsDialog(this.dialog.context, this.dialog.news, source).show()
            }
            2 -> {
                this.dialog.dismiss()
            }
            else -> {
                this.dialog.dismiss()
                val trackedShortIds = Analytics.trackedShortIds
                val source = this.dialog.source
                Analytics.trackNewsReport(source)
                NewsMoreDialog(this.dialog.context, this.dialog.news, source).show()
            }
        }
    }
}
