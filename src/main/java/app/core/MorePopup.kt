package app.core

import android.view.View
import info.garlalix.news.model.News

/** The page's "more" menu under its other name: [showNewsMoreMenu]. */
fun CoroutineLauncher.showMorePopup(anchor: View, scene: String, news: News) = showNewsMoreMenu(anchor, scene, news)
