package app.core

import info.garlalix.news.model.News

/**
 * Opens a related news of the summary page once the click's ad is over: [kind] 0 is a related
 * news row, whose summary page opens with "related" as where it came from.
 */
class SummaryClickListener2(val kind: Int, val holder: BindingContext, val news: News) : ClickNewsCallback() {
    override fun onClick(adShown: Boolean) {
        NewsNotifier.startSummaryActivity(holder.context, news, "related", false)
    }
}
