package app.core

import info.garlalix.news.model.News
import info.garlalix.news.model.TaboolaNews

/** The Taboola news helpers in the static form the trending list and card binders call them in. */
object TaboolaNewsUtils {
    /** [taboola] in the app's own news form (see [TaboolaNews.toNews]). */
    @JvmStatic
    fun toNews(taboola: TaboolaNews): News = taboola.toNews()
}
