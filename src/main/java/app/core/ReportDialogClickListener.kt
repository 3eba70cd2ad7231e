package app.core

import android.view.View
import android.widget.Toast
import com.elteren.news.radar.R

/**
 * The rows of a news' "more" sheet ([dialog]): kind 0 reports the news as not interesting, kind 1
 * as fake (both are sent by the news-more work), kind 2 opens the free-form report. Each closes
 * the sheet.
 */
class ReportDialogClickListener(private val dialog: NewsMoreDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val news = dialog.news
        when (kind) {
            0 -> {
                PushNotifier.scheduleNewsMoreWork(news.id, news.sourceId, "news_not_interest", "")
                Toast.makeText(dialog.context, R.string.submit_success, Toast.LENGTH_SHORT).show()
            }
            1 -> {
                PushNotifier.scheduleNewsMoreWork(news.id, news.sourceId, "news_fake", "")
                Toast.makeText(dialog.context, R.string.submit_success, Toast.LENGTH_SHORT).show()
            }
            else -> ReportOtherDialog(dialog.context, news, dialog.from).show()
        }
        dialog.dismiss()
    }
}
