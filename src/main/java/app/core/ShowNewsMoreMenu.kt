package app.core

import android.view.View
import info.garlalix.news.model.News

/**
 * Opens the "more" menu of [news] (not interested, report ...) over the screen that holds
 * [anchor]; [from] is where it was opened, which the menu's events report.
 */
fun showNewsMoreMenu(anchor: View, from: String, news: News) {
    NewsMoreDialog(anchor.context, news, from).show()
}
