package app.core

import android.view.Gravity
import android.view.View
import info.garlalix.news.model.News

/**
 * Shows the "more" menu of a summary or detail page (SummaryMorePopup: open in browser, share,
 * bookmark, night mode, report) under [anchor], the page's title bar, at its end; [from] is where
 * it was opened, which the menu's events report ("detail_more" hides its last three rows).
 */
fun showNewsMoreMenu(anchor: View, from: String, news: News) {
    SummaryMorePopup(anchor.context, news, from).showAsDropDown(anchor, 0, 0, Gravity.END)
}
