package app.core

import android.view.View

/**
 * Kind 0 reports "not interested", kind 1 reports fake news, and any other kind opens the
 * free-form report dialog. Each path logs an analytics event carrying the dialog's source.
 */
class ReportDialogClickListener(e: NewsMoreDialog, path: Int) : View.OnClickListener {
    val kind: Int
    val owner: NewsMoreDialog

    init {
        this.kind = path
        this.owner = e
    }

    override fun onClick(v: View?) {
        val dialog = this.owner
        when (this.kind) {
            0 -> {
                val reported = NewsEvents.reported
                val from = dialog.from
                NewsAnalytics.tracker().logEvent("news_report_dislike", "from" to from)
                val news = dialog.news
                Api.report(news.id, news.sourceId, "news_not_interest", "")
                dialog.dismiss()
            }
            1 -> {
                val reported = NewsEvents.reported
                val from = dialog.from
                NewsAnalytics.tracker().logEvent("news_report_fake", "from" to from)
                val news = dialog.news
                Api.report(news.id, news.sourceId, "news_fake", "")
                dialog.dismiss()
            }
            else -> {
                val reported = NewsEvents.reported
                val from = dialog.from
                NewsAnalytics.tracker().logEvent("news_report_other", "from" to from)
                val context = dialog.context
                val news = dialog.news
                // The follow-up dialog is built from this dialog's context and shown before this
                // one is dismissed.
                ReportOtherDialog(context, news, from).show()
                dialog.dismiss()
            }
        }
    }
}
