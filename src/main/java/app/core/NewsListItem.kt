package app.core

import info.garlalix.news.model.News

/**
 * A list row that shows one news, with the scene ([action]) it is listed under; the scene is
 * reported with the row's clicks and passed on when the news opens.
 */
interface NewsListItem {
    val action: String

    fun getNews(): News?

    fun source(): String = action
}
