package app.core

import android.content.Context
import android.content.Intent
import info.garlalix.news.model.News

/** Intents that open the summary page of a news. */
object SummaryIntents {
    @JvmStatic
    fun create(context: Context, news: News, from: String?): Intent = NewsNotifier.createSummaryIntent(context, news, from)
}
