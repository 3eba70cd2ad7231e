package app.core

import androidx.lifecycle.viewmodel.CreationExtras
import info.garlalix.news.model.News

/**
 * Makes the view model of a page that shows one [news]; kind 9 is the summary page's
 * SummaryViewModel, the only kind there is.
 */
class NewsInitializer(@JvmField val news: News, @JvmField val kind: Int) : (CreationExtras) -> Any? {
    override fun invoke(extras: CreationExtras): Any? = SummaryViewModel(news)
}
