package app.core

import android.content.Context
import info.garlalix.news.model.News

/** Opening news from list rows. */
object VolleyUtils {
    /** Opens [news], reached from [from]; [extras] are not used by the summary page. */
    @JvmStatic
    fun openNews(context: Context, from: String, news: News, extras: Any?) {
        DelayHelper.openNews(context, news, from)
    }
}
