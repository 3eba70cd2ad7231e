package app.core

import android.content.Context
import info.garlalix.news.model.News

/** Opens a news item, telling where it was opened from. */
interface NewsOpener {
    fun openNews(context: Context, news: News, from: String)
}
